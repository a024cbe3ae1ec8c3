/*
 * Routes its path to a new invitation page on each createFragment call; the class name differs
 * because the imported page class already has that simple name.
 */
package com.zaltavia.module_invitation.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.provider.FragmentProvider
import com.zaltavia.module_invitation.fragment.InvitationYwFragment

/** The provider at /moduleInvitation/InvitationYwFragment: the invitation page (fragment.InvitationYwFragment). */
@Route(path = "/moduleInvitation/InvitationYwFragment")
class InvitationYwFragment2 : FragmentProvider {
    override fun createFragment(): Fragment = InvitationYwFragment.newInstance()
}
