/*
 * Reads the app's own version code and the labels of installed packages from the PackageManager.
 */
package com.zaltavia.utils

import android.content.Context

object AppInfoUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int {
        val context = Utils.getAppContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    /** The names of the installed apps. */
    @JvmStatic
    fun getAllAppName(context: Context): ArrayList<String> {
        val pm = context.packageManager
        // Packages without applicationInfo or a label are skipped.
        return pm.getInstalledPackages(0).mapNotNullTo(ArrayList()) { it.applicationInfo?.loadLabel(pm)?.toString() }
    }
}
