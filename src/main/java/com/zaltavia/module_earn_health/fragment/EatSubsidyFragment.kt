/*
 * Shows health_fragment_eat_subsidy and adds no logic of its own; newInstance returns a new
 * instance typed as BaseFragment.
 */
package com.zaltavia.module_earn_health.fragment

import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_earn_health.R

/** The health tab "吃饭补贴". */
class EatSubsidyFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.health_fragment_eat_subsidy

    companion object {
        @JvmStatic
        fun newInstance(): BaseFragment = EatSubsidyFragment()
    }
}
