/*
 * A page fragment that only supplies its layout to BaseFragment; newInstance takes no arguments
 * and returns a plain Fragment.
 */
package com.zaltavia.module_invitation.fragment

import androidx.fragment.app.Fragment
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_invitation.R

/** The "邀请有玩" page of the invitation screen. */
class InvitationYwFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.invitation_fragment_yw

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = InvitationYwFragment()
    }
}
