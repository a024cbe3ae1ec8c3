/*
 * Click listener for a common task entry; every click passes that entry's jump_url to
 * JumpHelper.jumpTo and ignores the clicked view.
 */
package com.zaltavia.module_news.adapter

import android.view.View
import com.zaltavia.frame.api.bean.TaskCenterInfoNewData
import com.zaltavia.module_common.credentials.JumpHelper

/**
 * @Description : 公共任务点击监听
 */
internal class CommonTaskAdapter2ClickListener(private val common: TaskCenterInfoNewData.Common) : View.OnClickListener {
    override fun onClick(v: View) {
        JumpHelper.jumpTo(common.jump_url)
    }

}
