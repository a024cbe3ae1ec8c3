package com.zaltavia.module_common.manager

import com.zaltavia.module_common.credentials.SdkCredentials

/** The app as the media of the task walls: init sets up the YuWan SDK with this variant's credentials. */
object MediaManager {
    fun init() = SdkCredentials.initSdk()
}
