/*
 * Turns the platform's cancel callback into a call on the give-up dialog's own argument-free
 * cancel listener.
 */
package com.yj.zbsdk.dialog;

import android.content.DialogInterface;

class GiveUpCancelListener implements DialogInterface.OnCancelListener {
	final ZbGiveUpNoticeDialog dialog;
	
	final ZbGiveUpNoticeDialog.OnCancelListener listener;

	GiveUpCancelListener(ZbGiveUpNoticeDialog dialog, ZbGiveUpNoticeDialog.OnCancelListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	public void onCancel(DialogInterface dialogInterface) {
		// There is no null check here, so this must be built with a non-null listener.
		listener.onCancel();
	}
}
