/*
 * Forwards a click on the give-up notice dialog's cancel view to its cancel listener, when one was
 * given.
 */
package com.yj.zbsdk.dialog;

import android.view.View;

class GiveUpCancelClickListener implements View.OnClickListener {
	final ZbGiveUpNoticeDialog dialog;
	
	final ZbGiveUpNoticeDialog.OnCancelListener listener;

	GiveUpCancelClickListener(ZbGiveUpNoticeDialog dialog, ZbGiveUpNoticeDialog.OnCancelListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	public void onClick(View view) {
		if (listener != null)
			listener.onCancel();
		// Dismisses even without a listener, so this click always closes the dialog.
		dialog.dismiss();
	}
}
