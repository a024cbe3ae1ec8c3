package com.zaltavia.utils

import android.annotation.SuppressLint
import android.provider.Settings

/** The device's id (Android id). */
object DeviceIdUtils {
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getgetDeviceId(): String = Settings.Secure.getString(Utils.getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
