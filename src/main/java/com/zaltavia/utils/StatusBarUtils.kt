/*
 * Lets an activity draw beneath a see-through status bar.
 */
package com.zaltavia.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtils {
    /** Lays the screen under a transparent status bar; dark: dark status-bar icons (for light screens). */
    @JvmStatic
    @JvmOverloads
    @Suppress("DEPRECATION")
    fun transparencyBar(activity: Activity, dark: Boolean = false) {
        val window = activity.window
        // The translucent flag adds its own tint and ignores statusBarColor, so it is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // statusBarColor takes effect only while the window draws system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (dark) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Replaces any earlier visibility flags rather than adding to them.
        window.decorView.systemUiVisibility = flags
    }
}
