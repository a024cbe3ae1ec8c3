package com.yj.zbsdk.core.floating;

import android.app.Activity;
import android.content.Intent;

import com.yj.zbsdk.core.app.ActivityNavigator;
import com.yj.zbsdk.core.utils.AppContext;
import com.yj.zbsdk.core.utils.EventNotifier;
import com.yj.zbsdk.core.utils.sp.SpStore;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks the use of a task's target app. Each task screen tracks the task it shows (track()), and
 * its attacher acts on that task while the screen is in front; launch() opens the target and
 * keeps the start time under "<prefix><task id>" (-1: not started). The task is done once it has
 * been used for its duration; coming back after that (reset) reloads the task screen.
 */
public class FloatingAttacher {
    private static final Map<Activity, Tracked> tracked = new WeakHashMap<>();
    private boolean running;

    private static final class Tracked {
        final String prefix;
        final String taskId;
        final long durationMs;
        final Intent target;

        Tracked(String prefix, String taskId, long durationMs, Intent target) {
            this.prefix = prefix;
            this.taskId = taskId;
            this.durationMs = durationMs;
            this.target = target;
        }

        String key() {
            return prefix + taskId;
        }
    }

    /** The screen tracks this task from now on. */
    public static void track(Activity screen, String keyPrefix, String id, int durationSec, Intent launch) {
        tracked.put(screen, new Tracked(keyPrefix, id, durationSec * 1000L, launch));
    }

    /** The task of the screen in front (null: none tracked). */
    private static Tracked shown() {
        return tracked.get(ActivityNavigator.getCurrentActivity());
    }

    public void launch() {
        Tracked t = shown();
        if (t == null) return;
        if (SpStore.getInstance().getLong(t.key(), -1L) <= 0) SpStore.getInstance().put(t.key(), System.currentTimeMillis());
        running = true;
        if (t.target != null) {
            try {
                AppContext.get().startActivity(new Intent(t.target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException ignored) {
                // no app handles the target: the time still counts
            }
        }
    }

    public boolean isTaskDone() {
        Tracked t = shown();
        if (t == null) return false;
        long start = SpStore.getInstance().getLong(t.key(), -1L);
        return start > 0 && System.currentTimeMillis() - start >= t.durationMs;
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
        Tracked t = shown();
        if (t != null) SpStore.getInstance().put(t.prefix + id, -1L);
    }
}
