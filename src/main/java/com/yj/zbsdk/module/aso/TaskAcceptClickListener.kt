package com.yj.zbsdk.module.aso

import android.view.View
import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.type.ActionType
import com.yj.zbsdk.data.zb_task.Zb_NewTaskData

internal class TaskAcceptClickListener(
    private val panel: ASO_TaskDetailsActivity.DetailsLoadCallback.TaskApplyPanel,
    private val task: Zb_NewTaskData
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Opens the chosen task with this screen's type and price, then finishes this
        // activity so the new details replace it.
        TaskDetailsApi.getInstance().openTaskDetails(task.task_id, ActionType.ORDER.source,
            panel.callback.activity.type, panel.callback.activity.price ?: "0")
        panel.callback.activity.finish()
    }
}
