/*
 * A routed screen that only supplies its layout; callers navigate by the route path, not the class
 * name.
 */
package com.zaltavia.module_invitation

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleInvitation/ZbPublishActivity. */
@Route(path = "/moduleInvitation/ZbPublishActivity")
class WebZbPublishActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.invitation_activity_web_zb_publish
}
