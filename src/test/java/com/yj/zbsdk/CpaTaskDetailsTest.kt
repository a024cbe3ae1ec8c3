/*
 * Drives CPA task 2001 from loading to payment on a Robolectric screen. It checks the header and
 * the sizes of the day, step and validate lists, applies, types a text answer, chooses a radio
 * option and uploads a screenshot. It then submits once with a wrong choice and once with the
 * right one.
 */
package com.yj.zbsdk

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.dialog.CpaAnswerErrorTipsDialog
import com.yj.zbsdk.dialog.CpaAwardTipsDialog
import com.yj.zbsdk.module.cpa.CPA_TaskDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CpaTaskDetailsTest {
    @Before
    fun setUp() = newUser("cpa")

    /**
     * Row 1 of the validate list holds the choice. The option is found by its text and clicked,
     * which checks it in its group; first throws when no button has that text, failing the test.
     */
    private fun CPA_TaskDetailsActivity.choose(option: String) {
        val group = row(R.id.mTaskValidateRecyclerView, 1, R.id.rg_options) as RadioGroup
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == option }.performClick()
    }

    @Test
    fun showsStepsAppliesChecksAnswersAndSubmitsWithAScreenshot() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CPA_TaskDetailsActivity::class.java).putExtra("id", "2001")
        Robolectric.buildActivity(CPA_TaskDetailsActivity::class.java, intent).setup().use { c ->
            val a = c.get()
            waitFor { a.text(R.id.tv_title).isNotEmpty() }
            assertEquals("答题 | 编号 ZB2001", a.text(R.id.tv_desc))
            // 2001 has 2 days, 2 steps and 3 validate items: a text answer at 0, a choice at 1 and
            // a screenshot at 2.
            assertEquals(listOf(2, 2, 3), listOf(R.id.mDayRecyclerView, R.id.mTaskStepRecyclerView, R.id.mTaskValidateRecyclerView)
                .map { a.findViewById<RecyclerView>(it).adapter!!.itemCount })
            assertEquals("第1天 +3", (a.row(R.id.mDayRecyclerView, 0, R.id.tv_text) as android.widget.TextView).text.toString())
            assertEquals("立即抢任务", a.text(R.id.tvNormalTips))
            a.row(R.id.mTaskValidateRecyclerView, 2, R.id.iv_pic).tap()
            assertEquals("请先报名！", toast())

            a.click(R.id.btnApply)
            waitToast("申请成功！")
            // Applying switches the tips to submit and starts a countdown whose time text begins
            // with the remaining-time label.
            waitFor { a.text(R.id.tvNormalTips) == "立即提交" && a.text(R.id.tvNormalTime).startsWith("剩余时间") }
            (a.row(R.id.mTaskValidateRecyclerView, 0, R.id.et_answer) as EditText).setText("林")
            a.choose("3个")
            a.row(R.id.mTaskValidateRecyclerView, 2, R.id.iv_pic).tap()
            a.pick(pickedFile("mine.png"))
            waitToast("上传成功！")

            a.click(R.id.btnApply)
            // With "3个" chosen, the submit is judged wrong. The error dialog shows its confirm
            // button, and confirming keeps the screen open so the answer can be changed.
            waitFor { dialog() is CpaAnswerErrorTipsDialog && dialog().isShowing }
            assertEquals(View.VISIBLE, dialog().findViewById<View>(R.id.tv_confirm).visibility)
            dialog().click(R.id.tv_confirm)
            assertTrue(!a.isFinishing)

            a.choose("4个")
            a.click(R.id.btnApply)
            // With "4个" the submit is paid. The award dialog shows +3元, matching the day-1 row,
            // and confirming finishes the screen.
            waitFor { dialog() is CpaAwardTipsDialog }
            assertEquals("+3元", dialog().text(R.id.tv_content))
            dialog().click(R.id.tv_confirm)
            assertTrue(a.isFinishing)
        }
    }
}
