package com.yj.zbsdk

import android.content.Intent
import android.widget.EditText
import com.yj.zbsdk.module.zb.ZB_ArtificialMiddleActivity
import com.yj.zbsdk.module.zb.ZB_ChatOfficialActivity
import com.yj.zbsdk.view.NineRecylerView1
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArtificialAppealTest {
    @Test
    fun picksPicturesAndSubmitsTheAppeal() {
        newUser("appeal")
        val intent = Intent(RuntimeEnvironment.getApplication(), ZB_ArtificialMiddleActivity::class.java).putExtra("user_task_id", "7")
        Robolectric.buildActivity(ZB_ArtificialMiddleActivity::class.java, intent).setup().use { c ->
            val a = c.get()
            a.findViewById<EditText>(R.id.etReason).setText("截图")
            a.click(R.id.btnCommit)
            assertEquals("请直接描述问题，做到清晰易懂", toast())

            a.row(R.id.mNineRecylerView, 0, 0).tap()
            a.pick(pickedFile("proof.png"))
            waitFor { a.findViewById<NineRecylerView1>(R.id.mNineRecylerView).datas.size == 1 }
            a.findViewById<EditText>(R.id.etReason).setText("截图已上传但审核没有通过")
            a.click(R.id.btnCommit)
            waitFor { a.isFinishing }
            val next = shadowOf(a).nextStartedActivity
            assertEquals(ZB_ChatOfficialActivity::class.java.name, next.component!!.className)
            assertEquals(1, next.getSerializableExtra("common_question"))
        }
    }
}
