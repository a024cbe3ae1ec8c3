package com.zaltavia.module_invitation.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.provider.FragmentProvider

/** The provider at /moduleInvitation/WebMessage1Fragment: the app holds no fragment for it, so it hands out none. */
@Route(path = "/moduleInvitation/WebMessage1Fragment")
class WebMessage1Fragment : FragmentProvider {
    override fun createFragment(): Fragment? = null
}
