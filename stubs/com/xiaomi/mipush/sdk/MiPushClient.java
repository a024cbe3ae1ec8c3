package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import stub.push.PushIds;

/**
 * Stand-in for Xiaomi MiPush (not served): registerPush gives this app a reg id on this device and
 * hands it, as the SDK does, to the app's PushMessageReceiver (a broadcast of ACTION to the app);
 * aliases are set on that registration. Nothing is fetched.
 */
public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    private static final Set<String> aliases = new LinkedHashSet<>();

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appID, String appKey) {
        String regId = PushIds.of(context, "mi", appID);
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("command", COMMAND_REGISTER).putExtra("resultCode", 0L)
                .putStringArrayListExtra("arguments", new ArrayList<>(Collections.singletonList(regId))));
    }

    public static void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }
}
