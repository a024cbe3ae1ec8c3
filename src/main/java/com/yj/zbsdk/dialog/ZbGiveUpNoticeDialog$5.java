package com.yj.zbsdk.dialog;

import android.view.View;

class ZbGiveUpNoticeDialog$5 implements View.OnClickListener {
	final ZbGiveUpNoticeDialog this$0;
	
	final ZbGiveUpNoticeDialog.OnCancelListener paramOnCancelListener;

	ZbGiveUpNoticeDialog$5(ZbGiveUpNoticeDialog paramZbGiveUpNoticeDialog, ZbGiveUpNoticeDialog.OnCancelListener paramOnCancelListener) {
		this$0 = paramZbGiveUpNoticeDialog;
		this.paramOnCancelListener = paramOnCancelListener;
	}

	/**
	 * Cancel click: the listener is notified if present, then the dialog is dismissed in both
	 * cases.
	 */
	public void onClick(View paramView) {
		if (paramOnCancelListener != null)
			paramOnCancelListener.onCancel();
		this$0.dismiss();
	}
}
