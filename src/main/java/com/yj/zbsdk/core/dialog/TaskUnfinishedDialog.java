/*
 * A CommonDialog with fixed text and two buttons: the confirm button stands for abandoning the
 * running task and the cancel button for viewing it.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;

/** Another task is still running: abandon it for this one, or view it. */
public class TaskUnfinishedDialog extends CommonDialog {
    public interface OnAbandonListener {
        void onAbandon();
    }

    public interface OnViewListener {
        void onView();
    }

    public TaskUnfinishedDialog(Context context) {
        super(context, "温馨提示", "您还有进行中的任务，是否放弃该任务并领取新任务？", "查看任务", "放弃并领取");
    }

    public TaskUnfinishedDialog setOnAbandonListener(OnAbandonListener listener) {
        onConfirm(listener::onAbandon);
        return this;
    }

    public TaskUnfinishedDialog setOnViewListener(OnViewListener listener) {
        // The cancel button doubles as "view", so closing the dialog with that button runs onView.
        onCancel(listener::onView);
        return this;
    }
}
