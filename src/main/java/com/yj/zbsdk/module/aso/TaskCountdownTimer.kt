/*
 * Counts down a task's remaining time on the details screen. On each tick it rewrites two tip
 * labels. When time runs out, it marks the task as timed out and disables the apply button. Every
 * UI change goes through findViewById on the callback's activity.
 */
package com.yj.zbsdk.module.aso

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yj.zbsdk.R
import com.yj.zbsdk.core.utils.TimeFormatter
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData

internal class TaskCountdownTimer(
    private val data: AsoTaskDetailsData,
    millisInFuture: Long,
    countDownInterval: Long,
    private val callback: ASO_TaskDetailsActivity.DetailsLoadCallback
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Milliseconds are turned into whole seconds and passed as a string, dropping the
        // remainder, e.g. 3723500 ms becomes "3723".
        val format = TimeFormatter.formatDuration((millisUntilFinished / 1000).toString(),
            TimeFormatter.TimeFormat.HHmmss)
        callback.activity.findViewById<TextView>(R.id.tvNomalTips).text = "剩余时间$format"
        callback.activity.findViewById<TextView>(R.id.tvNomalTips1).text = "任务剩余时间$format"
    }

    /**
     * Swaps the countdown box for the price label, which then shows the timed-out text.
     */
    override fun onFinish() {
        callback.activity.findViewById<ConstraintLayout>(R.id.boxDownProgress).visibility = View.GONE
        callback.activity.findViewById<TextView>(R.id.tvNormalPrice).visibility = View.VISIBLE

        callback.activity.findViewById<TextView>(R.id.tvNormalPrice).text = "已超时"
        callback.activity.findViewById<TextView>(R.id.tvNomalTips).visibility = View.GONE

        // 禁用申请按钮
        callback.activity.findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
        callback.activity.findViewById<LinearLayout>(R.id.btnApply)
            .setBackgroundResource(R.drawable.zb_bg_5dp_audit)
    }
}
