/*
 * Registers an ARouter route to a screen that adds nothing beyond findyr_activity_news_task_video4
 * to what BaseActivity already does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/NewTaskVideoActivity. */
@Route(path = "/moduleCoreFindyr/NewTaskVideoActivity")
class NewsTaskVideo4Activity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_news_task_video4
}
