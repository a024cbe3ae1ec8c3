package com.yj.zbsdk.core.floating;

import android.content.Intent;

import com.yj.zbsdk.core.utils.AppContext;
import com.yj.zbsdk.core.utils.EventNotifier;
import com.yj.zbsdk.core.utils.sp.SpStore;

/**
 * Tracks the use of a task's target app. The task shown last is tracked (track()); launch()
 * opens the target and keeps the start time under "<prefix><task id>" (-1: not started). The
 * task is done once it has been used for its duration; coming back after that (reset) reloads
 * the task screen.
 */
public class FloatingAttacher {
    private static String prefix;
    private static String taskId;
    private static long durationMs;
    private static Intent target;
    private boolean running;

    /** Tracks this task from now on. */
    public static void track(String keyPrefix, String id, int durationSec, Intent launch) {
        prefix = keyPrefix;
        taskId = id;
        durationMs = durationSec * 1000L;
        target = launch;
    }

    private static String key() {
        return prefix + taskId;
    }

    public void launch() {
        if (taskId == null) return;
        if (SpStore.getInstance().getLong(key(), -1L) <= 0) SpStore.getInstance().put(key(), System.currentTimeMillis());
        running = true;
        if (target != null) {
            try {
                AppContext.get().startActivity(new Intent(target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException ignored) {
                // no app handles the target: the time still counts
            }
        }
    }

    public boolean isTaskDone() {
        if (taskId == null) return false;
        long start = SpStore.getInstance().getLong(key(), -1L);
        return start > 0 && System.currentTimeMillis() - start >= durationMs;
    }

    /** Launched in this screen and done. */
    public boolean isComplete() {
        return running && isTaskDone();
    }

    public void reset() {
        running = false;
        EventNotifier.getInstance().post("ZB_TASK_DETAILS_REFRESH_KEY", "");
    }

    public void release() {
        running = false;
    }

    /** Forgets the start time of task id. */
    public void clearTask(String id) {
        if (prefix != null) SpStore.getInstance().put(prefix + id, -1L);
    }
}
