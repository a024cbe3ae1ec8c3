/*
 * Handles taps on rows of the first my-orders task list adapter for ZB_MyOrderReceivingFragment1.
 * The give-up button opens a confirmation dialog, and confirming asks the fragment's presenter to
 * give up the task. When the give-up finishes, a value keyed by the task's task_id is set to -1L
 * and the fragment's list is reloaded. Any other tap opens a details screen chosen by task_kind.
 */
package com.yj.zbsdk.module.zb

import android.view.View

import com.yj.zbsdk.R
import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.adapter.ZB_MyTaskListAdapter1
import com.yj.zbsdk.constants.ActionType
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout
import com.yj.zbsdk.core.utils.storage.SpUtils
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData
import com.yj.zbsdk.core.dialog.NoticeDialog
import com.yj.zbsdk.module.presenter.ZB_MyOrderReceivingPresenter

/**
 * 描述：我的赏金接单
 */
class MyOrderReceivingFragment1ItemClickListener internal constructor(
    private val adapter: ZB_MyTaskListAdapter1,
    private val fragment: ZB_MyOrderReceivingFragment1
) : ZB_MyTaskListAdapter1.OnItemClickListener {
    override fun <T : Any?> onItemClick(v: View, item: T, position: Int) {
        // The cast throws ClassCastException if the adapter passes anything other than a
        // ZbMyTaskData.
        val s = item as ZbMyTaskData
        if (v.id == R.id.btnGiveUp) {
            NoticeDialog.builder(adapter.context)
                .setTitle("温馨提示")
                .setContent("确认放弃该任务么？")
                .setPositiveButton("确定", object : NoticeDialog.ConfirmListener {
                    override fun onConfirm() {
                        // The give-up request uses the record's id, while the stored key uses
                        // task_id, so the two fields must both be filled.
                        fragment.presenter.giveUp(s.id, object : ZB_MyOrderReceivingPresenter.TaskFinishCallback {
                            override fun onFinish() {
                                // For a task_id of 42 this writes -1L under "aso_install_time_42".
                                SpUtils.getInstance().put("aso_install_time_" + s.task_id, -1L)
                                // requireView() throws IllegalStateException if the fragment's
                                // view is gone by the time the callback arrives.
                                fragment.reload(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout))
                            }
                        })
                    }
                })
                .show()
        } else {
            // task_kind is matched as an exact string: "1" and "3" open the CPA screen, "2" and
            // "4" open the ASO screen, and any other value does nothing.
            if (s.task_kind == "1") {
                TaskDetailsApi.getInstance().openCpaTaskDetails(s.id, ActionType.MYORDER.source, 0, "0")
            }
            if (s.task_kind == "2") {
                TaskDetailsApi.getInstance().openAsoTaskDetails(s.id, ActionType.MYORDER.source, 0, "0")
            }
            if (s.task_kind == "3") {
                TaskDetailsApi.getInstance().openCpaTaskDetails(s.id, ActionType.MYORDER.source, 0, "0")
            }
            if (s.task_kind == "4") {
                TaskDetailsApi.getInstance().openAsoTaskDetails(s.id, ActionType.MYORDER.source, 0, "0")
            }
        }
    }
}
