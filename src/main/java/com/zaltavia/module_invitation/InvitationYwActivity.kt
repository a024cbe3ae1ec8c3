/*
 * Hosts InvitationYwFragment in this activity's frame_content container, reachable through the
 * ARouter path in the annotation. initView begins a fragment transaction and initData adds and
 * commits the fragment, tagged with its canonical class name, so initView has to run first or
 * nothing is added.
 */
package com.zaltavia.module_invitation

import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_invitation.fragment.InvitationYwFragment

@Route(path = "/moduleInvitation/InvitationYwActivity", name = "邀请有玩")
class InvitationYwActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_invitation_new
    }

    var transaction: FragmentTransaction? = null

    override fun initView() {
        transaction = supportFragmentManager.beginTransaction()
    }

    override fun initData() {
        transaction?.add(R.id.frame_content, InvitationYwFragment.newInstance(), InvitationYwFragment::class.java.canonicalName)?.commit()
    }

    override fun useEventBus(): Boolean {
        return false
    }
}
