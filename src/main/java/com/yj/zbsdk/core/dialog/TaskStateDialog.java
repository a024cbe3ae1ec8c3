/*
 * A one-button CommonDialog, since the null cancel text hides cancel. Its title, HTML content and
 * confirm label are set by chained calls, and setType picks the button label for applying or for
 * submitting.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;

import com.yj.zbsdk.core.annotation.DialogFactory;

/** The outcome of applying for (APPLY) or submitting (SUBMIT) a task; content is HTML. */
public class TaskStateDialog extends CommonDialog {
    public enum ApplyType { SUBMIT, APPLY }

    public interface OnConfirmListener {
        void onConfirm();
    }

    @DialogFactory
    public static TaskStateDialog create(Context context) {
        return new TaskStateDialog(context);
    }

    public TaskStateDialog(Context context) {
        super(context, "", "", null, "我知道了");
    }

    public TaskStateDialog setType(ApplyType type) {
        // Only APPLY changes the label; SUBMIT and null both keep the default label.
        confirmView.setText(type == ApplyType.APPLY ? "去完成任务" : "我知道了");
        return this;
    }

    public TaskStateDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public TaskStateDialog setContent(String content) {
        html(content);
        return this;
    }

    public TaskStateDialog setOnConfirmListener(OnConfirmListener listener) {
        // A null listener clears the action, so the button then only dismisses the dialog.
        onConfirm(listener == null ? null : listener::onConfirm);
        return this;
    }
}
