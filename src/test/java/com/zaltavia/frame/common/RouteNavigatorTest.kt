/*
 * Adds a route group with one route at runtime and checks that RouteNavigator's helpers start
 * MainActivity with the given value as the "obj" extra. With no activity created, the start goes
 * through the application and carries FLAG_ACTIVITY_NEW_TASK; once an activity is up, starts go
 * without that flag. started() takes the application's next started intent, so each navigate call
 * is followed by exactly one read.
 */
package com.zaltavia.frame.common

import android.content.Intent
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.common.router.RouteNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A route group for the test: "/commonTest/main" names the launcher. */
class CommonTestRoutes : IRouteGroup {
    /**
     * ARouter calls this when the group is first needed. RouteType.ACTIVITY makes navigation start
     * MainActivity rather than return an object.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/commonTest/main"] = RouteMeta.build(RouteType.ACTIVITY, MainActivity::class.java, "/commontest/main", "commontest", null, -1, Int.MIN_VALUE)
    }
}

@RunWith(RobolectricTestRunner::class)
class RouteNavigatorTest {
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Before
    fun routes() {
        // Runs before each test, registering the group under the "commonTest" key that the route's
        // path begins with.
        LogisticsCenter.addRouteGroupDynamic("commonTest", CommonTestRoutes())
    }

    @Test
    fun everyRouteHelperOpensTheRoutedClassWithItsExtra() {
        // A String value arrives as a string extra.
        RouteNavigator.navigate("/commonTest/main", "id-7")
        started().let {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            assertEquals("id-7", it.getStringExtra("obj"))
            // no activity open: started from the application in a new task
            assertNotEquals(0, it.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        RouteNavigator.navigate("/commonTest/main", 3)
        // An Int value arrives as an int extra; the default 0 would show it missing.
        assertEquals(3, started().getIntExtra("obj", 0))

        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            // from the current activity, in its task
            RouteNavigator.navigate("/commonTest/main", arrayListOf("a", "b"))
            started().let {
                assertEquals(MainActivity::class.java.name, it.component!!.className)
                assertEquals(arrayListOf("a", "b"), it.getSerializableExtra("obj"))
                assertEquals(0, it.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The overload without a value still opens the routed class.
            RouteNavigator.navigate("/commonTest/main")
            assertEquals(MainActivity::class.java.name, started().component!!.className)
            // startActivity takes the context and class directly rather than a path; a Long comes
            // back as a Serializable extra.
            RouteNavigator.startActivity(controller.get(), MainActivity::class.java, 5L)
            assertEquals(5L, started().getSerializableExtra("obj"))
        }
    }
}
