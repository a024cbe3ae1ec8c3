/*
 * Keeps an ordered list of the host's activities, which the lifecycle callbacks registered in
 * init() update, and treats the last created or resumed activity as the screen in front. context()
 * and start() build on that list: start() launches from the front activity, or from the
 * application when no activity is live. init() must run before any lookup, or the application
 * stays null.
 */
package com.yj.zbsdk.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Tracks the SDK host's live activities (the last resumed on top) and starts screens. */
public final class ActivityNavigator {
    private static Application application;
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityNavigator() {
    }

    public static void init(Application app) {
        application = app;
        // Clearing here means a repeated init() starts from an empty list.
        activities.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                // Removing before adding moves an activity that is already tracked to the end
                // instead of listing it twice, so each activity has one entry, ordered by its last
                // creation or resume.
                activities.remove(a);
                activities.add(a);
            }

            @Override
            public void onActivityResumed(Activity a) {
                // Resuming reuses the same move-to-end step, which puts a returning screen back on
                // top.
                onActivityCreated(a, null);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                activities.remove(a);
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    /** The live activities, oldest first. */
    public static List<Activity> getActivities() {
        // Returns a copy, so callers can iterate while the lifecycle callbacks change the live
        // list.
        return new ArrayList<>(activities);
    }

    public static Activity getCurrentActivity() {
        // The last element is the most recently created or resumed activity; null when none is
        // live.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The screen in front, else the application. */
    public static Context context() {
        Activity a = getCurrentActivity();
        return a != null ? a : application;
    }

    public static Application getApplication() {
        return application;
    }

    public static void start(Class<?> cls, Bundle extras) {
        Context c = context();
        Intent intent = new Intent(c, cls);
        if (extras != null) intent.putExtras(extras);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which the
        // application fallback would otherwise lack.
        if (!(c instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }
}
