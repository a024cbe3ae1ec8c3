package com.yj.zbsdk

import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.dialog.NoticeDialog
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity
import com.yj.zbsdk.module.presenter.ZB_TaskDetailsPresenter
import com.yj.zbsdk.module.zb.ZB_MyOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyOrdersTest {
    @Test
    fun myTasksOpenTheirScreenAndCanBeGivenUp() {
        newUser("orders")
        Robolectric.buildActivity(ZB_MyOrderActivity::class.java).setup().use { c ->
            ZB_TaskDetailsPresenter(c.get()).applyTaskWithInfo(true, 0, "1001", arrayListOf("UNKNOWN", "UNKNOWN"), "UNKNOWN", "device",
                object : ZB_TaskDetailsPresenter.CompleteCallback {
                    override fun onComplete() {}
                })
            waitToast("申请成功！")
        }
        Robolectric.buildActivity(ZB_MyOrderActivity::class.java).setup().use { c ->
            val a = c.get()
            val list = a.findViewById<RecyclerView>(R.id.mRecyclerView)
            waitFor { list.adapter!!.itemCount == 1 }
            assertEquals("搜索并下载「记账本」试玩3分钟", (a.row(R.id.mRecyclerView, 0, R.id.tv_title) as android.widget.TextView).text.toString())
            a.row(R.id.mRecyclerView, 0, 0).tap()
            val opened = shadowOf(a).nextStartedActivity
            assertEquals(ASO_TaskDetailsActivity::class.java.name, opened.component!!.className)
            Robolectric.buildActivity(ASO_TaskDetailsActivity::class.java, opened).setup().use { aso ->
                waitFor { aso.get().text(R.id.tv_apply) == "提交任务" }
                assertEquals("搜索并下载「记账本」试玩3分钟", aso.get().text(R.id.tv_title))
            }

            a.row(R.id.mRecyclerView, 0, R.id.btnGiveUp).tap()
            val notice = dialog() as NoticeDialog
            assertEquals("确认放弃该任务么？", notice.text(R.id.tv_content))
            notice.click(R.id.tv_confirm)
            waitFor { list.adapter!!.itemCount == 0 }
        }
    }
}
