/*
 * Drives the deadline display on the CPA task details screen from an Android CountDownTimer. Each
 * tick rewrites two remaining-time labels. On finish it hides the download progress and the time,
 * shows the timed-out tip and shows a disabled apply button. Views are looked up on the callback's
 * activity at every call, so that activity must still hold these ids when the timer fires.
 */
package com.yj.zbsdk.module.cpa

import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.utils.TimeFormatter
import com.yj.zbsdk.data.cpa_taskdetails.CpaTaskDetailsData

/** The CPA task's deadline: the time left, then the timed-out state (like TaskCountdownTimer). */
internal class TaskCountDown(
    private val data: CpaTaskDetailsData,
    millisInFuture: Long,
    countDownInterval: Long,
    private val callback: TaskDetailsCallback
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Milliseconds are cut to whole seconds and passed as text; for example, 3,725,400 ms left
        // becomes "3725" before formatting.
        val format = TimeFormatter.formatDuration((millisUntilFinished / 1000).toString(), TimeFormatter.TimeFormat.HHmmss)
        callback.activity.findViewById<TextView>(R.id.tvNormalTime).text = "剩余时间$format"
        callback.activity.findViewById<TextView>(R.id.tvNormalTime1).text = "任务剩余时间$format"
    }

    override fun onFinish() {
        val activity = callback.activity
        activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
        activity.findViewById<TextView>(R.id.tvNormalTips).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tvNormalTips).text = "已超时"
        activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
        // After time runs out, the apply button stays visible with the audit background but is
        // disabled, so it takes no taps.
        activity.findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
        activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
    }
}
