/*
 * Forwards a click on the give-up dialog's confirm view to its confirm listener, when one was
 * given.
 */
package com.yj.zbsdk.dialog;

import android.view.View;

class GiveUpConfirmClickListener implements View.OnClickListener {
	final ZbGiveUpNoticeDialog dialog;
	
	final ZbGiveUpNoticeDialog.OnConfirmListener listener;

	GiveUpConfirmClickListener(ZbGiveUpNoticeDialog dialog, ZbGiveUpNoticeDialog.OnConfirmListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	public void onClick(View view) {
		if (listener != null)
			listener.onConfirm();
		// The dismiss comes after the callback, so the listener runs before the dialog is
		// dismissed.
		dialog.dismiss();
	}
}
