package com.zaltavia.module_common.widget

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * A view floating over every screen (an overlay window, so it needs the floating-window
 * permission) at (x, y) from the corner that gravity names. attach hands it the view, show puts
 * it on screen, detach takes it away.
 */
class FloatingWindow private constructor(private val x: Int, private val y: Int, private val gravity: Int) {
    private var windowManager: WindowManager? = null
    private var view: View? = null

    companion object {
        @JvmStatic
        fun create(x: Int, y: Int, gravity: Int) = FloatingWindow(x, y, gravity)
    }

    fun attach(activity: Activity, view: View?) {
        windowManager = activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        this.view = view
    }

    @Suppress("DEPRECATION")
    fun show() {
        val v = view ?: return
        if (v.parent != null) return
        val type = if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = gravity
        params.x = x
        params.y = y
        windowManager?.addView(v, params)
    }

    fun detach() {
        val v = view ?: return
        if (v.parent != null) windowManager?.removeView(v)
    }
}
