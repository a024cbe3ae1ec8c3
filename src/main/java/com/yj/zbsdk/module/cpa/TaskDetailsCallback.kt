/*
 * Refreshes the CPA task detail screen from a task-details response. When the response is null, it
 * closes the screen. Otherwise onTaskDetails stores the data as the activity's shared static task
 * data, fills the header, tips and step lists, and then sets the bottom button and countdown by
 * step_status. showValidateSteps merges validate steps and collect info into one list for the
 * validate adapter. The callback writes straight into activity fields such as isDataLoaded,
 * presenter.userTaskId, hasUnfinishedTask, doingTaskId and countDownTimer, which other activity
 * code then reads.
 */
package com.yj.zbsdk.module.cpa

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.yj.zbsdk.ApiConfig
import com.yj.zbsdk.DataManager
import com.yj.zbsdk.R
import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.adapter.CPA_TaskStepAdapter
import com.yj.zbsdk.adapter.CPA_TaskValidateStepAdapter
import com.yj.zbsdk.core.app.ActivityNavigator
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.utils.EventNotifier
import com.yj.zbsdk.core.utils.TimeFormatter
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.cpa_taskdetails.CpaTaskDetailsInfo
import com.yj.zbsdk.data.cpa_taskdetails.TaskValidateSteps
import org.json.JSONArray
import org.json.JSONObject

/**
 * 任务详情请求回调：根据返回的任务详情刷新 CPA 任务详情页面。
 */
class TaskDetailsCallback(val activity: CPA_TaskDetailsActivity) : TaskDetailsApi.TaskDetailsListener {

    override fun onTaskDetails(info: CpaTaskDetailsInfo?) {
        if (info == null) {
            // A null response is treated as an expired task: a toast is shown on the current
            // activity, the home screen is told to refresh, and this screen finishes without
            // touching any views.
            Toast.makeText(ActivityNavigator.getCurrentActivity(), "该任务已失效！", Toast.LENGTH_SHORT).show()
            // Posts an empty payload under the home refresh key so that any listener on that key
            // can reload its list.
            EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
            activity.finish()
            return
        }
        val data = info.cpaTaskDetailsData
        // The data is stored statically before updateTaskView and register run, because later
        // steps read it back through getTaskData() rather than using the local variable.
        CPA_TaskDetailsActivity.setTaskData(data)
        activity.updateTaskView()
        // The download manager is registered only on the first successful load. isDataLoaded is
        // set after this check, so later refreshes of the same screen do not register it again.
        if (!activity.isDataLoaded) {
            activity.downloadManager.register(activity, CPA_TaskDetailsActivity.getTaskData())
        }
        activity.isDataLoaded = true
        activity.presenter.userTaskId = data.userTaskId
        activity.findViewById<TextView>(R.id.tv_title).text = data.title
        activity.findViewById<TextView>(R.id.tv_price).text = data.task_info.price
        activity.findViewById<TextView>(R.id.tv_unit).text = activity.getCurrencyUnit(data.task_info.is_coin)
        // Maps task_type to a label, and any unlisted type gives an empty label. For example,
        // task_type 2 with task_no 105 shows "答题 | 编号 105", while task_type 9 shows " | 编号 105".
        val typeText = when (data.task_info.task_type) {
            1 -> "免审"
            2 -> "答题"
            3 -> "截图"
            else -> ""
        }
        activity.findViewById<TextView>(R.id.tv_desc).text = "$typeText | 编号 ${data.task_info.task_no}"
        // head_img is appended to the API base URL, so the image path is expected to be relative
        // to that base.
        ImageLoader.getInstance().displayImage(
            ApiConfig.getBaseUrl() + data.head_img,
            activity.findViewById<RoundedImageView>(R.id.img_head)
        )
        // TextUtils.isEmpty treats null and "" alike, so either value hides the whole tips box.
        if (TextUtils.isEmpty(data.task_info.task_introduce)) {
            activity.findViewById<FrameLayout>(R.id.fl_task_tips).visibility = View.GONE
        } else {
            activity.findViewById<FrameLayout>(R.id.fl_task_tips).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_task_tips).text = data.task_info.task_introduce
        }
        // dayAdapter always receives data.steps, while the task_steps section below is hidden
        // instead of filled when its list is null or empty.
        activity.dayAdapter.setData(data.steps)
        if (data.task_info.task_steps.isNullOrEmpty()) {
            activity.findViewById<FrameLayout>(R.id.fl_steps).visibility = View.GONE
        } else {
            activity.findViewById<FrameLayout>(R.id.fl_steps).visibility = View.VISIBLE
            activity.stepAdapter.setData(data.task_info.task_steps)
        }
        // The countdown box starts hidden, and only status "1" with an unfinished task shows it
        // again.
        activity.findViewById<LinearLayout>(R.id.box_down_count).visibility = View.GONE
        // Both adapter classes receive the status through a static setter, so every instance
        // shares the step status of the latest response.
        CPA_TaskStepAdapter.setStepStatus(data.step_status)
        CPA_TaskValidateStepAdapter.setStepStatus(data.step_status)

        // step_status is compared as a string. Any value other than "1" to "5" leaves the button
        // area as the previous render set it.
        when (data.step_status) {
            "1" -> {
                showValidateSteps(data)
                activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvNormalTips).text = "立即抢任务"
                activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
                activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                // An unfinished task needs both a non-"0" doing_id and a positive countdown. For
                // example, doing_id "12" with doing_count_down 300 marks the task unfinished and
                // starts a countdown from 300, while doing_id "0" always takes the else branch.
                if (data.doing_id != "0" && data.doing_count_down > 0) {
                    // 存在进行中的任务，显示其倒计时
                    activity.hasUnfinishedTask = true
                    activity.doingTaskId = data.doing_id
                    activity.findViewById<LinearLayout>(R.id.box_down_count).visibility = View.VISIBLE
                    activity.startCountDown(data.doing_count_down)
                } else {
                    activity.hasUnfinishedTask = false
                    activity.findViewById<LinearLayout>(R.id.box_down_count).visibility = View.GONE
                }
                // The click listener is attached even when the box is hidden, so it only takes
                // effect once the box becomes visible.
                activity.findViewById<LinearLayout>(R.id.box_down_count)
                    .setOnClickListener(OrderClickListener(data, this))
            }
            "2" -> {
                showValidateSteps(data)
                // A positive countDown means time is left. Zero or a negative value falls through
                // to the timed-out state below.
                if (data.countDown > 0) {
                    TimeFormatter.formatDuration(data.countDown.toString(), TimeFormatter.TimeFormat.HHmmss)
                    // download_type "3" goes straight to the submit button, without checking the
                    // download manager.
                    if (CPA_TaskDetailsActivity.getTaskData().download_type.equals("3")) {
                        activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tvNormalTips).text = "立即提交"
                        activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                    } else if (!activity.downloadManager.isCompleted()) {
                        activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.GONE
                        activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tvDownProgress).text = "继续任务"
                        activity.findViewById<TextView>(R.id.tvNormalTime1).visibility = View.VISIBLE
                    } else {
                        activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tvNormalTips).text = "立即提交"
                        activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.VISIBLE
                        activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                        // An exempt task (type 1) with no info to collect submits itself, with
                        // empty validate_steps and collect_info arrays. This runs each time a
                        // response reaches this branch.
                        if (CPA_TaskDetailsActivity.getTaskData().task_info.task_type == 1
                            && CPA_TaskDetailsActivity.getTaskData().task_info.collect_info.isNullOrEmpty()
                        ) {
                            // 免审且无需收集信息的任务直接提交
                            val jsonObject = JSONObject()
                            jsonObject.put("user_task_id", activity.presenter.userTaskId)
                            jsonObject.put("system_info", DataManager.getInstance().getSystemInfo())
                            val emptyArray = JSONArray()
                            jsonObject.put("validate_steps", emptyArray)
                            jsonObject.put("collect_info", emptyArray)
                            activity.uploadSubmitData(jsonObject.toString())
                        }
                    }
                    // Any earlier timer is cancelled before it is replaced, so repeated refreshes
                    // do not leave two timers ticking. For example, countDown 90 becomes 90000 ms
                    // with a 1000 ms tick.
                    activity.countDownTimer?.cancel()
                    activity.countDownTimer = TaskCountDown(data, data.countDown.toLong() * 1000, 1000L, this)
                    activity.countDownTimer?.start()
                    // Returning here skips the timed-out setup below.
                    return
                }
                // Reached only when countDown is zero or less. The button stays visible but is
                // disabled and restyled with the audit background.
                activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvNormalTips).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvNormalTips).text = "已超时"
                activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
                activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
            }
            "3" -> {
                // Statuses "3" and "4" render the same not-open state, and "5" differs only in its
                // under-review text.
                activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.GONE
                activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvNormalTips).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvNormalTips).text = "暂无任务开启"
                activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
                activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
            }
            "4" -> {
                activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.GONE
                activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvNormalTips).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvNormalTips).text = "暂无任务开启"
                activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
                activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
            }
            "5" -> {
                activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.GONE
                activity.findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvNormalTips).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvNormalTips).text = "审核中"
                activity.findViewById<TextView>(R.id.tvNormalTime).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.btnApply).isEnabled = false
                activity.findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(R.drawable.zb_bg_5dp_audit)
            }
        }
    }

    /** 验证步骤与收集信息都为空时隐藏验证区域，否则合并后交给验证步骤适配器显示 */
    private fun showValidateSteps(data: com.yj.zbsdk.data.cpa_taskdetails.CpaTaskDetailsData) {
        // The validate area is hidden only when both lists are empty. If either one has entries,
        // the area is shown.
        if (data.task_info.validate_steps.isNullOrEmpty() && data.task_info.collect_info.isNullOrEmpty()) {
            activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.GONE
            return
        }
        activity.findViewById<FrameLayout>(R.id.fl_validate_step).visibility = View.VISIBLE
        val list: MutableList<TaskValidateSteps> = ArrayList()
        // Validate steps come first and collect info follows, so adapter positions keep that
        // order.
        list.addAll(data.task_info.validate_steps)
        list.addAll(data.task_info.collect_info)
        activity.validateAdapter.setData(list)
    }
}
