/*
 * A routed screen that only supplies its layout to BaseActivity; everything else comes from the
 * base.
 */
package com.zaltavia.module_invitation

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleInvitation/InvitationNewActivity. */
@Route(path = "/moduleInvitation/InvitationNewActivity")
class InvitationNewActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.invitation_activity_invitation_new
}
