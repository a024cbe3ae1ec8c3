/*
 * Handles taps on rows of ZB_MyTaskListAdapter for ZB_MyOrderReceivingFragment. The give-up button
 * opens a confirmation dialog, and confirming asks the presenter to give up the task. When that
 * finishes, ASO tasks of kind "2" also notify TaskDetailsApi's task state listener. Every finished
 * give-up then sets the task's stored install time to -1L and reloads the list. Other taps open a
 * details screen, but only for kinds "1" and "2".
 */
package com.yj.zbsdk.module.zb

import android.view.View

import com.yj.zbsdk.R
import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.adapter.ZB_MyTaskListAdapter
import com.yj.zbsdk.constants.ActionType
import com.yj.zbsdk.core.dialog.NoticeDialog
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout
import com.yj.zbsdk.core.utils.storage.SpUtils
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData
import com.yj.zbsdk.module.presenter.ZB_MyOrderReceivingPresenter

/**
 * 描述：点击事件
 */
class MyOrderReceivingItemClickListener internal constructor(
    private val adapter: ZB_MyTaskListAdapter,
    private val fragment: ZB_MyOrderReceivingFragment
) : ZB_MyTaskListAdapter.OnItemClickListener {
    override fun <T : Any?> onItemClick(v: View, item: T, position: Int) {
        val s = item as ZbMyTaskData
        if (v.id == R.id.btnGiveUp) {
            NoticeDialog.builder(adapter.context)
                .setTitle("温馨提示")
                .setContent("确认放弃该任务么？")
                .setPositiveButton("确定", object : NoticeDialog.ConfirmListener {
                    override fun onConfirm() {
                        fragment.presenter.giveUp(s.id, object : ZB_MyOrderReceivingPresenter.TaskFinishCallback {
                            override fun onFinish() {
                                if (s.task_kind == "2") {
                                    // The safe calls skip the refresh when there is no instance or
                                    // no listener. The refresh runs before the stored value is
                                    // reset and before the reload.
                                    TaskDetailsApi.getInstance()?.taskStateListener?.refresh(true)
                                }
                                SpUtils.getInstance().put("aso_install_time_" + s.task_id, -1L)
                                // requireView() throws if the fragment's view no longer exists
                                // when the give-up completes.
                                fragment.reload(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout))
                            }
                        })
                    }
                })
                .show()
        } else {
            // Kind "1" opens CPA details and kind "2" opens ASO details. Any other task_kind,
            // including null, leaves the tap without effect.
            if (s.task_kind == "1") {
                TaskDetailsApi.getInstance().openCpaTaskDetails(s.id, ActionType.MYORDER.source, 0, "0")
            }
            if (s.task_kind == "2") {
                TaskDetailsApi.getInstance().openAsoTaskDetails(s.id, ActionType.MYORDER.source, 0, "0")
            }
        }
    }
}
