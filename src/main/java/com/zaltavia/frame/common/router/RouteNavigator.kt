package com.zaltavia.frame.common.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.frame.common.util.ActivityStackManager
import com.zaltavia.utils.Utils
import java.io.Serializable

/**
 * Opens screens from the current activity: by ARouter path (the class the route tables name),
 * by link, or by class. A screen's one argument travels as the extra "obj" (String, Int or
 * Serializable), which the screens read back with getStringExtra/getIntExtra/getSerializableExtra.
 */
object RouteNavigator {
    const val EXTRA = "obj"

    @JvmStatic
    fun navigate(path: String) = navigate(path, null)

    @JvmStatic
    fun navigate(path: String, extra: Any?) {
        val postcard = ARouter.getInstance().build(path)
        when (extra) {
            is String -> postcard.withString(EXTRA, extra)
            is Int -> postcard.withInt(EXTRA, extra)
            is Serializable -> postcard.withSerializable(EXTRA, extra)
        }
        postcard.navigation(context(null))
    }

    /** A link opens the route of its path; with no such route, the screen that views such links. */
    @JvmStatic
    fun navigate(uri: Uri) {
        val context = context(null)
        ARouter.getInstance().build(uri).navigation(context, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {}

            override fun onLost(postcard: Postcard) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (intent.resolveActivity(context.packageManager) != null) start(context, intent)
            }
        })
    }

    @JvmStatic
    fun startActivity(from: Context?, cls: Class<*>, extra: Any?) {
        val context = context(from)
        val intent = Intent(context, cls)
        when (extra) {
            is String -> intent.putExtra(EXTRA, extra)
            is Int -> intent.putExtra(EXTRA, extra)
            is Serializable -> intent.putExtra(EXTRA, extra)
        }
        start(context, intent)
    }

    private fun context(from: Context?): Context =
        from ?: ActivityStackManager.getInstance().currentActivity() ?: Utils.getAppContext()

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
