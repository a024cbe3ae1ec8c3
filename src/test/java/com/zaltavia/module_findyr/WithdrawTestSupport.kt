package com.zaltavia.module_findyr

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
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

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main thread until cond holds (answers of the server stand-in arrive on it); a cond that throws does not hold yet. */
fun await(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!runCatching(cond).getOrDefault(false) && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        idle()
    }
    check(cond()) { "timed out" }
}

/** Opens a screen by its route path as the app does (RouteNavigator, extra "obj") and brings it up. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> openRoute(path: String, obj: Any? = null): ActivityController<A> {
    RouteNavigator.navigate(path, obj)
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup()
}

/** No ad placement at all (the app's settings give some): each test names the ones it wants. */
fun noAds() = ConfigManager.ad_config.keys.forEach { SPUtils.getInstance().put(it, "") }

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
