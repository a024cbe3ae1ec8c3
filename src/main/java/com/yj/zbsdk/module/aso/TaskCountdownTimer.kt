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
        // Truncates to whole seconds before formatting, e.g. 90500 ms becomes "90", shown as
        // 00:01:30.
        val format = TimeFormatter.format((millisUntilFinished / 1000).toString(),
            TimeFormatter.TimeFormat.HHmmss)
        (callback.activity.findCachedViewById(R.id.tvNomalTips) as TextView).text = "剩余时间$format"
        (callback.activity.findCachedViewById(R.id.tvNomalTips1) as TextView).text = "任务剩余时间$format"
    }

    /**
     * On expiry the progress box is hidden and the price slot shows "已超时". The apply button is
     * disabled and given the audit background, so the task can no longer be applied for.
     */
    override fun onFinish() {
        (callback.activity.findCachedViewById(R.id.boxDownProgress) as ConstraintLayout).visibility = View.GONE
        (callback.activity.findCachedViewById(R.id.tvNormalPrice) as TextView).visibility = View.VISIBLE

        (callback.activity.findCachedViewById(R.id.tvNormalPrice) as TextView).text = "已超时"
        (callback.activity.findCachedViewById(R.id.tvNomalTips) as TextView).visibility = View.GONE

        // 禁用申请按钮
        (callback.activity.findCachedViewById(R.id.btnApply) as LinearLayout).isEnabled = false
        (callback.activity.findCachedViewById(R.id.btnApply) as LinearLayout)
            .setBackgroundResource(R.drawable.zb_bg_5dp_audit)
    }
}
