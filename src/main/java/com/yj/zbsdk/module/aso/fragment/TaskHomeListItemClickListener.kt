package com.yj.zbsdk.module.aso.fragment

import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.type.ActionType
import com.yj.zbsdk.data.aso_home.AsoTaskInfoData

internal class TaskHomeListItemClickListener : ZB_TaskAllListAdapter.TaskItemClickListener {
    override fun <T> onItemClick(data: T, position: Int) {
        // Items must be AsoTaskInfoData; any other type throws ClassCastException here.
        val task = data as AsoTaskInfoData
        // The position argument is unused; details always open with type 0 and price "0".
        TaskDetailsApi.getInstance().openTaskDetails(task.id, ActionType.ORDER.source, 0, "0")
    }
}
