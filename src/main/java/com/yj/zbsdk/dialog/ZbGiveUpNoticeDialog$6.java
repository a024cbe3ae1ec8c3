package com.yj.zbsdk.dialog;

import android.content.DialogInterface;

class ZbGiveUpNoticeDialog$6 implements DialogInterface.OnDismissListener {
	final ZbGiveUpNoticeDialog this$0;
	
	final ZbGiveUpNoticeDialog.OnDismissListener paramOnDismissListener;

	ZbGiveUpNoticeDialog$6(ZbGiveUpNoticeDialog paramZbGiveUpNoticeDialog, ZbGiveUpNoticeDialog.OnDismissListener paramOnDismissListener) {
		this$0 = paramZbGiveUpNoticeDialog;
		this.paramOnDismissListener = paramOnDismissListener;
	}

	public void onDismiss(DialogInterface paramDialogInterface) {
		// This runs on every dismissal, including after confirm and cancel clicks. The listener is
		// called unconditionally, so it must be non-null.
		paramOnDismissListener.onDismiss();
	}
}
