package com.zaltavia.module_findyr

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.router.RouteNavigator
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.utils.sp.SPUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.backend.HomeRoutes

/** The three task screens' entries of the moduleCoreFindyr route table (its group is not registered until all its classes compile). */
class WithdrawTestRoutes : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        for ((path, cls) in listOf("OperationWithdrawPackageKeepActivity" to OperationWithdrawPackageKeepActivity::class.java,
                "OperationMiddlePackageKeepActivity" to OperationMiddleTaskActivity::class.java,
                "OperationMoreTaskActivity" to OperationMoreTaskActivity::class.java)) {
            atlas["/moduleCoreFindyr/$path"] = RouteMeta.build(RouteType.ACTIVITY, cls, "/modulecorefindyr/${path.lowercase()}", "modulecorefindyr", null, -1, Int.MIN_VALUE)
        }
    }
}

/** Stands in for a route target of another area that the screens navigate to. */
class RouteTarget : Activity()

/** Routes these paths of the moduleCoreFindyr group to RouteTarget. */
fun targetRoutes(vararg paths: String) = LogisticsCenter.addRouteGroupDynamic("moduleCoreFindyr", IRouteGroup { atlas ->
    for (p in paths) atlas[p] = RouteMeta.build(RouteType.ACTIVITY, RouteTarget::class.java, p.lowercase(), "modulecorefindyr", null, -1, Int.MIN_VALUE)
})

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

/** Stores an ad position's config: one style whose ads are the given (ad_id, code) pairs. */
/** No ad placement at all (the app's settings give some): each test names the ones it wants. */
fun noAds() = ConfigManager.ad_config.keys.forEach { SPUtils.getInstance().put(it, "") }

fun adStyle(key: String, style: String, vararg ads: Pair<String, String>) {
    val list = ads.joinToString(",") { """{"ad_id":"${it.first}","code":"${it.second}","remark":"r"}""" }
    SPUtils.getInstance().put(key, """{"styles":[{"style_id":"$style","ads":[$list]}]}""")
}

/** A double card of the signed-in user, got as the home tab gets it (HomeViewModel.getDoubleCard). */
fun newCard(): HomeRoutes.Card {
    val vm = HomeViewModel(RuntimeEnvironment.getApplication())
    vm.getDoubleCard(1)
    await { vm.doubleCardEvent.value != null }
    return HomeRoutes.user(TokenManager.token).cards[vm.doubleCardEvent.value!!.data.busData.id]!!
}

/** What a row's cards show: each card's title, or the text of a card that is only a text. */
fun labels(row: LinearLayout): List<String> = (0 until row.childCount).map { row.getChildAt(it) }
    .map { ((it as? TextView) ?: it.findViewById(R.id.tv_title)).text.toString() }
