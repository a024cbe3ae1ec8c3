/*
 * Turns the platform's dismiss callback into a call on the give-up dialog's own argument-free
 * dismiss listener.
 */
package com.yj.zbsdk.dialog;

import android.content.DialogInterface;

class GiveUpDismissListener implements DialogInterface.OnDismissListener {
	final ZbGiveUpNoticeDialog dialog;
	
	final ZbGiveUpNoticeDialog.OnDismissListener listener;

	GiveUpDismissListener(ZbGiveUpNoticeDialog dialog, ZbGiveUpNoticeDialog.OnDismissListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	public void onDismiss(DialogInterface dialogInterface) {
		// There is no null check here, so this must be built with a non-null listener.
		listener.onDismiss();
	}
}
