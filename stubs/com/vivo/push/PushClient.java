package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

import stub.push.PushIds;

/**
 * Stand-in for vivo Push's PushClient (not served): turning push on gives this app a reg id on
 * this device; aliases are bound to it. Every answer comes on the main thread through the
 * listener, state 0 on success, 1 before initialize or turnOnPush. Nothing is fetched.
 */
public final class PushClient {
    private static PushClient instance;
    private final Context context;
    private final Set<String> aliases = new LinkedHashSet<>();
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new PushClient(context);
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (initialized) regId = PushIds.of(context, "vivo", context.getPackageName());
        answer(listener, initialized);
    }

    public String getRegId() {
        return regId;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        if (regId != null) aliases.add(alias);
        answer(listener, regId != null);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        if (regId != null) aliases.remove(alias);
        answer(listener, regId != null);
    }

    private static void answer(IPushActionListener listener, boolean ok) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(ok ? 0 : 1));
    }
}
