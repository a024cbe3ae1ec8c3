package com.yj.zbsdk.module.aso.fragment

import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.type.ActionType
import com.yj.zbsdk.data.ZbTaskInfoData

internal class TaskHomeItemClickListener : ZB_TaskAllListAdapter.TaskItemClickListener {
    override fun <T> onItemClick(data: T, position: Int) {
        // Items must be ZbTaskInfoData, otherwise the cast throws ClassCastException.
        val task = data as ZbTaskInfoData
        // The clicked position is ignored; type 0 and price "0" are always sent.
        TaskDetailsApi.getInstance().openTaskDetails(task.id, ActionType.ORDER.source, 0, "0")
    }
}
