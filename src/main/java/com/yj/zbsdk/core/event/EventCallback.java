package com.yj.zbsdk.core.event;

/** Receives the events a screen registered for (BaseActivity.registerEvent). */
public interface EventCallback<T> {
    void call(T event);
}
