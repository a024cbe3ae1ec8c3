package com.yj.zbsdk.dialog;

import android.content.Context;

/** {@link com.yj.zbsdk.core.dialog.NoticeDialog} under this package. */
public class NoticeDialog extends com.yj.zbsdk.core.dialog.NoticeDialog {
    public interface ConfirmListener extends com.yj.zbsdk.core.dialog.NoticeDialog.ConfirmListener {
    }

    public static NoticeDialog builder(Context context) {
        return new NoticeDialog(context);
    }

    public NoticeDialog(Context context) {
        super(context);
    }
}
