package com.yj.zbsdk.module.zb

import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.adapter.ZB_MyCollectTaskAdapter
import com.yj.zbsdk.constants.ActionType
import com.yj.zbsdk.data.ZbTaskInfoData

class TaskItemClickListener internal constructor() : ZB_MyCollectTaskAdapter.OnItemClickListener {
    /**
     * "zb" items open the CPA screen and "aso" items the ASO screen, both with type 0 and price
     * "0". Items of any other type are ignored.
     */
    override fun <T : Any?> onItemClick(item: T, position: Int) {
        val s = item as ZbTaskInfoData
        if (s.task_type == "zb") {
            TaskDetailsApi.getInstance().openCpaTaskDetails(s.id, ActionType.ORDER.source, 0, "0")
        }
        if (s.task_type == "aso") {
            TaskDetailsApi.getInstance().openAsoTaskDetails(s.id, ActionType.ORDER.source, 0, "0")
        }
    }

}
