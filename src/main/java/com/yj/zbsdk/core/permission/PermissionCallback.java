package com.yj.zbsdk.core.permission;

import java.util.List;

public interface PermissionCallback {
    void onGranted(List<Permission> permissions);
}
