package com.yj.zbsdk.core.event;

/** Receives the events a screen registered for (BaseActivity.registerEvent / subscribe). */
public interface EventCallback<T> {
    void call(T event);
}
