/*
 * Checks overlay and usage-access permissions, opens this app's overlay settings page, and opens a
 * QQ group link.
 */
package com.zaltavia.utils

import android.app.Activity
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.provider.Settings

/** Permissions the tasks need, and opening other apps. */
object AppOpenUtils {
    @JvmStatic
    fun hasFloatingPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun hasUsageStatsPermission(context: Context): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Only MODE_ALLOWED counts; MODE_DEFAULT or MODE_IGNORED report no permission.
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    }

    @JvmStatic
    fun startFloatingPermissionActivity(activity: Activity) {
        // The user grants or refuses in system settings and nothing reports back, so check
        // hasFloatingPermission again afterwards.
        activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)))
    }

    /** Opens QQ at the group whose key is given; false when QQ is not installed. */
    @JvmStatic
    fun openQQGroup(context: Context, key: String): Boolean {
        // The key is appended unchanged at the end of the link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key"))
        // Only ActivityNotFoundException is caught; other failures of startActivity propagate.
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
