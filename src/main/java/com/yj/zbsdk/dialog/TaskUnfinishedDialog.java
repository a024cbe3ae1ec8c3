package com.yj.zbsdk.dialog;

import android.content.Context;

/** {@link com.yj.zbsdk.core.dialog.TaskUnfinishedDialog}: a new task = abandon, the old task = view. */
public class TaskUnfinishedDialog extends com.yj.zbsdk.core.dialog.TaskUnfinishedDialog {
    public interface OnNewTaskListener {
        void onNewTask();
    }

    public interface OnOldTaskListener {
        void onOldTask();
    }

    public TaskUnfinishedDialog(Context context) {
        super(context);
    }

    public TaskUnfinishedDialog setOnNewTaskListener(OnNewTaskListener listener) {
        setOnAbandonListener(listener::onNewTask);
        return this;
    }

    public TaskUnfinishedDialog setOnOldTaskListener(OnOldTaskListener listener) {
        setOnViewListener(listener::onOldTask);
        return this;
    }
}
