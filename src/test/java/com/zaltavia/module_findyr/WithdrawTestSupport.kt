package com.zaltavia.module_findyr

import android.app.Activity
import android.os.Looper
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.zaltavia.frame.common.router.RouteNavigator
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The three task screens' entries of the moduleCoreFindyr route table (its group is not registered until all its classes compile). */
class WithdrawTestRoutes : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        for ((path, cls) in mapOf("OperationWithdrawPackageKeepActivity" to "OperationWithdrawPackageKeepActivity",
                "OperationMiddlePackageKeepActivity" to "OperationMiddleTaskActivity", "OperationMoreTaskActivity" to "OperationMoreTaskActivity")) {
            atlas["/moduleCoreFindyr/$path"] = RouteMeta.build(RouteType.ACTIVITY, runCatching { Class.forName("com.zaltavia.module_findyr.$cls") }.getOrNull() ?: continue,
                "/modulecorefindyr/${path.lowercase()}", "modulecorefindyr", null, -1, Int.MIN_VALUE)
        }
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main thread until cond holds (answers of the server stand-in arrive on it). */
fun await(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!cond() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        idle()
    }
    check(cond()) { "timed out" }
}

/** Opens a screen by its route path as the app does (RouteNavigator, extra "obj") and brings it up. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> openRoute(path: String, obj: Any? = null): ActivityController<A> {
    LogisticsCenter.addRouteGroupDynamic("moduleCoreFindyr", WithdrawTestRoutes())
    RouteNavigator.navigate(path, obj)
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup()
}
