package com.zaltavia.module_invitation.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.provider.FragmentProvider

/** The provider at /moduleInvitation/WebMine2Fragment: the app holds no fragment for it, so it hands out none. */
@Route(path = "/moduleInvitation/WebMine2Fragment")
class WebMine2Fragment : FragmentProvider {
    override fun createFragment(): Fragment? = null
}
