/*
 * Registers with ARouter under the given path so other modules can get this module's home fragment
 * through the FragmentService interface, which returns HomeFragment.newInstance().
 */
package com.zaltavia.module_findyr.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_common.service.FragmentService
import com.zaltavia.module_findyr.fragment.HomeFragment

@Route(name = "\u624b\u8d5a\u9996\u9875", path = "/moduleCoreFindyr/FindyrFragment")
class FindyrFragmentService:FragmentService{
    override fun getFragment(): Fragment {
        return HomeFragment.newInstance()
    }

    /**
     * Left empty, so the service needs no setup with the context before getFragment is used.
     */
    override fun init(context: Context) {

    }
}
