/*
 * Each fetch call starts a new thread. Any exception during the interface walk keeps "UNKNOWN", or
 * the address already found.
 */
package com.yj.zbsdk.core.utils.location;

import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The device's network address (its first non-loopback IPv4 one, else "UNKNOWN"), found off the main thread. */
public final class IpLocationFetcher {
    public interface Callback {
        void onResult(String location);
    }

    private IpLocationFetcher() {
    }

    public static void fetch(Callback callback) {
        new Thread(() -> {
            String ip = "UNKNOWN";
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                        // The equality check keeps the first match; later addresses are still
                        // visited but ignored.
                        if (!a.isLoopbackAddress() && a instanceof Inet4Address && "UNKNOWN".equals(ip)) ip = a.getHostAddress();
                    }
                }
            } catch (Exception ignored) {
            }
            // Copied into an effectively final local so that the posted lambda can capture it.
            String result = ip;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }).start();
    }
}
