package com.zaltavia.utils

/** This app's package facts. */
object AppInfoUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = Utils.getAppContext().let { it.packageManager.getPackageInfo(it.packageName, 0).versionCode }
}
