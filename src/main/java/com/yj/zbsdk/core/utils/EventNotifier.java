/*
 * A string-keyed publish/subscribe hub shared through one instance. register() appends an observer
 * to its key's list and returns a Registration, and bindLifecycle removes that observer when the
 * owner reaches ON_DESTROY. post() may be called from any thread. Delivery is queued on the main
 * looper, where the key's list is copied under the instance lock and each observer is called
 * outside it.
 */
package com.yj.zbsdk.core.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's event bus: values posted under a key reach its observers on the main looper. */
public final class EventNotifier {
    private static final EventNotifier INSTANCE = new EventNotifier();
    private final Map<String, List<Observer<Object>>> observers = new HashMap<>();

    public interface Observer<T> {
        void onEvent(T value);
    }

    /** An observer's registration; bound to a lifecycle it ends when the owner is destroyed. */
    public final class Registration {
        private final String key;
        private final Observer<Object> observer;

        Registration(String key, Observer<Object> observer) {
            this.key = key;
            this.observer = observer;
        }

        public void bindLifecycle(LifecycleOwner owner) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) remove(key, observer);
            });
        }
    }

    public static EventNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * sample only fixes T, and the cast is unchecked, so posting a value of another type under the
     * key throws ClassCastException during delivery.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Registration register(String key, T sample, Observer<T> observer) {
        Observer<Object> o = (Observer<Object>) observer;
        // The same observer registered twice is stored twice and is called twice per post.
        observers.computeIfAbsent(key, k -> new ArrayList<>()).add(o);
        return new Registration(key, o);
    }

    private synchronized void remove(String key, Observer<Object> observer) {
        List<Observer<Object>> list = observers.get(key);
        if (list != null) list.remove(observer);
    }

    public void post(String key, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Observer<Object>> list;
            synchronized (this) {
                // The copy lets observers register or unbind while the list is walked; an unknown
                // key gives an empty list.
                list = new ArrayList<>(observers.getOrDefault(key, new ArrayList<>()));
            }
            for (Observer<Object> o : list) o.onEvent(value);
        });
    }
}
