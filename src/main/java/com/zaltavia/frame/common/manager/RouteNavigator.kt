package com.zaltavia.frame.common.manager

import android.net.Uri
import com.zaltavia.frame.common.router.RouteNavigator as Navigator

/** The route helper under another name: hands on to router.RouteNavigator. */
object RouteNavigator {
    @JvmStatic
    fun navigate(path: String) = Navigator.navigate(path)

    @JvmStatic
    fun navigate(path: String, obj: Any?) = Navigator.navigate(path, obj)

    @JvmStatic
    fun navigate(uri: Uri) = Navigator.navigate(uri)
}
