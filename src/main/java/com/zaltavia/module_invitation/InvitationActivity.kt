/*
 * A routed screen that only supplies its layout to BaseActivity; everything else is inherited.
 */
package com.zaltavia.module_invitation

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleInvitation/InvitationActivity. */
@Route(path = "/moduleInvitation/InvitationActivity")
class InvitationActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.invitation_activity_invitation
}
