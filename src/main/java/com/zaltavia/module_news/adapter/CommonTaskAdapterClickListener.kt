/*
 * Click listener holding one common task entry; onClick ignores the view and sends the entry's
 * jump_url to JumpHelper.jumpTo.
 */
package com.zaltavia.module_news.adapter

import android.view.View
import com.zaltavia.frame.api.bean.TaskCenterInfoNewData
import com.zaltavia.module_common.credentials.JumpHelper

internal class CommonTaskAdapterClickListener(private val common: TaskCenterInfoNewData.Common) : View.OnClickListener {
    override fun onClick(v: View) {
        JumpHelper.jumpTo(common.jump_url)
    }

}
