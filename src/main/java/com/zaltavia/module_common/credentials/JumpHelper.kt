package com.zaltavia.module_common.credentials

import android.net.Uri
import com.zaltavia.frame.common.router.RouteNavigator

/** Opens a task's jump_url: the app's route of its path, else the screen that views such links. */
object JumpHelper {
    @JvmStatic
    fun jumpTo(url: String) = RouteNavigator.navigate(Uri.parse(url))
}
