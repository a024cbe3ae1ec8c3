/*
 * Submits an ORDER action for the task's doing_id when the view is clicked.
 */
package com.yj.zbsdk.module.cpa

import android.view.View
import com.yj.zbsdk.enums.ActionType
import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.data.cpa_taskdetails.CpaTaskDetailsData

/**
 *  订单的点击事件
 */
class OrderClickListener(private val data: CpaTaskDetailsData,
                         private val callback: TaskDetailsCallback) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The user and session ids are read from the callback's activity on each click, not stored
        // when the listener is built.
        TaskDetailsApi.getInstance().submit(data.doing_id, ActionType.ORDER.source, callback.activity.getSdkUserId(), callback.activity.getSessionId())
    }

}
