/*
 * Gives the main screen a new home tab fragment on each createFragment call.
 */
package com.zaltavia.module_findyr.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.provider.FragmentProvider

/** Hands the home tab (fragment.OperationHomeFragment) to the main screen. */
@Route(path = "/moduleCoreFindyr/OperationHomeFragment")
class OperationHomeFragment : FragmentProvider {
    /**
     * Fully qualified, because this provider has the same simple name as the fragment.
     */
    override fun createFragment(): Fragment = com.zaltavia.module_findyr.fragment.OperationHomeFragment.newInstance()
}
