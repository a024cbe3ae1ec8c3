package com.yj.zbsdk.core.floating;

/** {@link FloatingAttacher} under the names the ASO screen uses. */
public class FloatingTipManager extends FloatingAttacher {
    public boolean isTaskFinished() {
        return isTaskDone();
    }

    public void startTask() {
        launch();
    }

    public void removeTask(String oldTaskId) {
        clearTask(oldTaskId);
    }

    public void attach() {
        reset();
    }

    public void detach() {
        release();
    }
}
