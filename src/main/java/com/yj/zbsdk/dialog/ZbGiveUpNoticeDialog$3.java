package com.yj.zbsdk.dialog;

import android.view.View;

class ZbGiveUpNoticeDialog$3 implements View.OnClickListener {
	final ZbGiveUpNoticeDialog this$0;
	
	final ZbGiveUpNoticeDialog.OnConfirmListener paramOnConfirmListener;

	ZbGiveUpNoticeDialog$3(ZbGiveUpNoticeDialog paramZbGiveUpNoticeDialog, ZbGiveUpNoticeDialog.OnConfirmListener paramOnConfirmListener) {
		this$0 = paramZbGiveUpNoticeDialog;
		this.paramOnConfirmListener = paramOnConfirmListener;
	}

	/**
	 * Confirm click: a null listener is skipped, but the dialog is dismissed either way.
	 */
	public void onClick(View paramView) {
		if (paramOnConfirmListener != null)
			paramOnConfirmListener.onConfirm();
		this$0.dismiss();
	}
}
