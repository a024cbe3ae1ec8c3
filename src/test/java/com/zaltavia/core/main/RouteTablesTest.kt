/*
 * Loads the four generated ARouter route groups into one map and navigates every path from the
 * application context. An activity route must start its destination class, and any other route
 * must return an instance of its destination. The final count fixes the tables at 50 paths, so
 * adding or removing a route means changing that number.
 */
package com.zaltavia.core.main

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$moduleCoreFindyr`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$moduleInvitation`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$moduleMine`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$moduleWithdraw`
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteTablesTest {
    /** Each path of the tables, as the app's start registers them: a screen opens its class, a provider is one. */
    @Test
    fun everyPathOfTheRouteTablesReachesItsClass() {
        // LinkedHashMap keeps load order, so paths are checked table by table; a path present in
        // two groups keeps only the meta loaded last.
        val routes = LinkedHashMap<String, RouteMeta>()
        listOf(`ARouter$$Group$$moduleCoreFindyr`(), `ARouter$$Group$$moduleInvitation`(), `ARouter$$Group$$moduleWithdraw`(), `ARouter$$Group$$moduleMine`())
            .forEach { it.loadInto(routes) }
        val app = RuntimeEnvironment.getApplication()
        for ((path, meta) in routes) {
            val found = ARouter.getInstance().build(path).navigation(app)
            // The path is the assertion message, so a failure names the route that broke.
            if (meta.type == RouteType.ACTIVITY) assertEquals(path, meta.destination.name, shadowOf(app).nextStartedActivity?.component?.className)
            else assertTrue(path, meta.destination.isInstance(found))
        }
        // Counted after the loop, so a broken path fails before the size check does.
        assertEquals(50, routes.size)
    }
}
