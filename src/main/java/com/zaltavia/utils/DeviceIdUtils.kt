package com.zaltavia.utils

import android.provider.Settings
import com.zaltavia.utils.sp.SPUtils
import java.util.UUID

/** The device's ids that the server and the task SDKs are given. */
object DeviceIdUtils {
    private const val KEY_DEVICE_ID = "key_device_id"

    /** The Android id; where there is none, an id made once and kept. */
    @JvmStatic
    fun getDeviceId(): String {
        val androidId = Settings.Secure.getString(Utils.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val kept: String = SPUtils.getInstance().get(KEY_DEVICE_ID, "")
        if (kept.isNotEmpty()) return kept
        return UUID.randomUUID().toString().also { SPUtils.getInstance().put(KEY_DEVICE_ID, it) }
    }

    /** The advertising id (OAID) comes from the vendor's MSA service, which this device lacks: empty. */
    @JvmStatic
    fun getOaid(): String = ""
}
