/*
 * Checks that each TaskDetailsApi opener starts the activity of its kind from a running
 * MainActivity. The started intents are taken from the activity's Robolectric shadow, one per
 * call, in the order they were started.
 */
package com.yj.zbsdk

import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity
import com.yj.zbsdk.module.cpa.CPA_TaskDetailsActivity
import com.yj.zbsdk.module.zb.ZB_MyOrderActivity
import com.zaltavia.core.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskDetailsApiTest {
    @Test
    fun theAppsOpenersStartTheTaskScreenOfTheKind() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { c ->
            val main = shadowOf(c.get())
            // openAsoTaskDetails("1001", 0, 3, "2.5") must put id "1001", type 3 and price "2.5"
            // in the intent. The second argument, 0, is not among the extras checked.
            TaskDetailsApi.getInstance().openAsoTaskDetails("1001", 0, 3, "2.5")
            val aso = main.nextStartedActivity
            assertEquals(ASO_TaskDetailsActivity::class.java.name, aso.component!!.className)
            assertEquals(listOf("1001", 3, "2.5"), listOf(aso.getStringExtra("id"), aso.getIntExtra("type", -1), aso.getStringExtra("price")))
            TaskDetailsApi.getInstance().openCpaTaskDetails("2001", 0, 0, "0")
            assertEquals(CPA_TaskDetailsActivity::class.java.name, main.nextStartedActivity.component!!.className)
            // open() with no arguments starts the my-orders screen.
            TaskDetailsApi.getInstance().open()
            assertEquals(ZB_MyOrderActivity::class.java.name, main.nextStartedActivity.component!!.className)
        }
    }
}
