package com.zaltavia.module_ad.utils

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/** Holds Pangle's ad manager for the managers and the screens that load Pangle ads themselves. */
object AdManagerHolder {
    fun get(): TTAdManager? = TTAdSdk.getAdManager()

    /** The log tag of the ad callbacks. */
    fun tag(): String = "AdManagerHolder"
}
