package com.zaltavia.module_common.manager

import com.component.dly.xzzq_ywsdk.YwSDK
import com.zaltavia.utils.DeviceIdUtils

/** What the app does once a permission is granted. */
object PermissionManager {
    /** The phone state is readable now: the task SDK gets the device id. */
    fun phoneStateGranted() {
        YwSDK.refreshOaid(DeviceIdUtils.getDeviceId())
    }
}
