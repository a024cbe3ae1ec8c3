/*
 * Callback given the requested permissions with their grant states once all are granted.
 */
package com.yj.zbsdk.core.permission;

import java.util.List;

public interface OnPermissionGrantedListener {
    void onGranted(List<Permission> permissions);
}
