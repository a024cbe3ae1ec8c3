package com.zaltavia.frame.common.util

import android.app.Activity
import com.zaltavia.frame.common.router.RouteNavigator
import java.io.Serializable

/** The route helper under another name: hands on to router.RouteNavigator (data as extra "obj"). */
object RouterUtils {
    @JvmStatic
    fun navigation(path: String) = RouteNavigator.navigate(path)

    @JvmStatic
    fun startActivity(activity: Activity?, cls: Class<*>) = RouteNavigator.startActivity(activity, cls, null)

    @JvmStatic
    fun startActivityWithData(activity: Activity?, cls: Class<*>, data: Serializable) =
        RouteNavigator.startActivity(activity, cls, data)
}
