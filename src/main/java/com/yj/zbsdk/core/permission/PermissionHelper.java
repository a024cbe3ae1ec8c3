package com.yj.zbsdk.core.permission;

/** Hands on to {@link PermissionManager}. */
public final class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermission(String permission) {
        return PermissionManager.hasPermission(permission);
    }

    public Request permissions(String... permissions) {
        return new Request(PermissionManager.getInstance().permission(permissions));
    }

    public static final class Request {
        private final PermissionManager.Request request;

        Request(PermissionManager.Request request) {
            this.request = request;
        }

        public void request(PermissionCallback callback) {
            request.request(callback::onGranted);
        }
    }
}
