package com.yj.zbsdk.dialog;

import android.content.Context;

import com.yj.zbsdk.core.annotation.DialogFactory;

/** {@link com.yj.zbsdk.core.dialog.TaskStateDialog} under the names the CPA screens use. */
public class TaskStateDialog extends com.yj.zbsdk.core.dialog.TaskStateDialog {
    public interface OnConfirmListener extends com.yj.zbsdk.core.dialog.TaskStateDialog.OnConfirmListener {
    }

    @DialogFactory
    public static TaskStateDialog create(Context context) {
        return new TaskStateDialog(context);
    }

    public static TaskStateDialog builder(Context context) {
        return new TaskStateDialog(context);
    }

    public TaskStateDialog(Context context) {
        super(context);
    }

    public TaskStateDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public TaskStateDialog setContentText(String content) {
        setContent(content);
        return this;
    }
}
