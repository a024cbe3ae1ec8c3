/*
 * Shows health_fragment_drink_water and adds no logic of its own; newInstance returns a new
 * instance typed as BaseFragment.
 */
package com.zaltavia.module_earn_health.fragment

import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_earn_health.R

/** The health tab "每天喝水". */
class DrinkWaterFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.health_fragment_drink_water

    companion object {
        @JvmStatic
        fun newInstance(): BaseFragment = DrinkWaterFragment()
    }
}
