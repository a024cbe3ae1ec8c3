package com.zaltavia.module_findyr.fragment

import android.view.View
import com.yj.zbsdk.TaskDetailsApi
import com.zaltavia.frame.api.bean.YwKeepAliveTaskData

internal class KeepAliveTaskClick(private val list: ArrayList<YwKeepAliveTaskData>) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only list[0] is read, so an empty list throws IndexOutOfBoundsException.
        when (list[0].kind) {
            // Kinds other than 1 and 2 do nothing.
            1 -> {
                TaskDetailsApi.getInstance().openAsoTaskDetails(list[0].task_id.toString(), 0, 0, "0")
            }
            2 -> {
                TaskDetailsApi.getInstance().openCpaTaskDetails(list[0].task_id.toString(), 0, 0, "0")
            }
        }
    }
}
