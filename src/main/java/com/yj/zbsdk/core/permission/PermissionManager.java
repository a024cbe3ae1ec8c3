/*
 * Checks and requests runtime permissions through one shared instance. Request.request() calls the
 * listener at once when every name is held. Otherwise it becomes the single pending request and
 * asks the current activity, whose results must be passed to onResult(). onResult() clears the
 * pending request and calls its listener only if every result is granted, so a denial drops the
 * request silently.
 */
package com.yj.zbsdk.core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yj.zbsdk.core.app.ActivityNavigator;
import com.yj.zbsdk.core.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/** Runtime permissions: granted at once, or asked of the current screen (BaseActivity reports back). */
public final class PermissionManager {
    public static final int REQUEST_CODE = 0x5A1;
    private static final PermissionManager INSTANCE = new PermissionManager();
    /**
     * Holds one request at a time: a newer request that must ask overwrites it, so the older
     * listener is never called.
     */
    private Request pending;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppContext.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Request permission(String... permissions) {
        return new Request(permissions);
    }

    /** BaseActivity hands on its permission results; all granted calls the pending listener. */
    public void onResult(int requestCode, String[] permissions, int[] results) {
        // Results with another code, or results that arrive when nothing is pending, are ignored.
        if (requestCode != REQUEST_CODE || pending == null) return;
        Request r = pending;
        // Cleared first, so a listener that starts another request keeps its new pending entry.
        pending = null;
        List<Permission> list = new ArrayList<>();
        // An empty results array counts as not granted.
        boolean all = results.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            boolean g = results[i] == PackageManager.PERMISSION_GRANTED;
            all &= g;
            list.add(new Permission(permissions[i], g));
        }
        if (all) r.listener.onGranted(list);
    }

    public final class Request {
        private final String[] permissions;
        private OnPermissionGrantedListener listener;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        public void request(OnPermissionGrantedListener listener) {
            this.listener = listener;
            List<Permission> list = new ArrayList<>();
            boolean all = true;
            for (String p : permissions) {
                all &= hasPermission(p);
                list.add(new Permission(p, hasPermission(p)));
            }
            Activity a = ActivityNavigator.getCurrentActivity();
            if (all) {
                listener.onGranted(list);
            } else if (a != null) {
                pending = this;
                ActivityCompat.requestPermissions(a, permissions, REQUEST_CODE);
            }
        }
    }
}
