package com.zaltavia.module_findyr.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_common.service.FragmentService

/** The provider at /moduleCoreFindyr/AsoOnlyMainFragment: the app holds no fragment for it, so it hands out none. */
@Route(path = "/moduleCoreFindyr/AsoOnlyMainFragment")
class AsoOnlyMainFragment : FragmentService {
    override fun getFragment(): Fragment? = null

    override fun init(context: Context) {
    }
}
