package com.yj.zbsdk.dialog;

import android.content.DialogInterface;

class ZbGiveUpNoticeDialog$4 implements DialogInterface.OnCancelListener {
	final ZbGiveUpNoticeDialog this$0;
	
	final ZbGiveUpNoticeDialog.OnCancelListener paramOnCancelListener;

	ZbGiveUpNoticeDialog$4(ZbGiveUpNoticeDialog paramZbGiveUpNoticeDialog, ZbGiveUpNoticeDialog.OnCancelListener paramOnCancelListener) {
		this$0 = paramZbGiveUpNoticeDialog;
		this.paramOnCancelListener = paramOnCancelListener;
	}

	/**
	 * The listener is called unconditionally, so it must be non-null. This runs whenever the
	 * dialog is cancelled.
	 */
	public void onCancel(DialogInterface paramDialogInterface) {
		paramOnCancelListener.onCancel();
	}
}
