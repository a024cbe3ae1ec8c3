/*
 * Click listener holding one recommended task entry; every click sends that entry's jump_url to
 * JumpHelper.jumpTo.
 */
package com.zaltavia.module_news.adapter

import android.view.View
import com.zaltavia.frame.api.bean.TaskCenterInfoNewData
import com.zaltavia.module_common.credentials.JumpHelper

internal class RecommendTaskAdapter2ClickListener(private val recommend: TaskCenterInfoNewData.Recommend) : View.OnClickListener {
    override fun onClick(v: View) {
        JumpHelper.jumpTo(recommend.jump_url)
    }
}
