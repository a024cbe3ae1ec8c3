package com.zaltavia.frame.common.mvvm;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/** Whether an object declares EventBus @Subscribe methods (the bases register exactly those). */
public final class Subscribers {
    private Subscribers() {
    }

    public static boolean declared(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && c.getName().startsWith("com.zaltavia"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }
}
