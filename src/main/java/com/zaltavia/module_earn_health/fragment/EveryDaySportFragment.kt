/*
 * Shows health_fragment_every_day_sport and adds no logic of its own; newInstance hands back a new
 * instance typed as BaseFragment.
 */
package com.zaltavia.module_earn_health.fragment

import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_earn_health.R

/** The health tab "每日运动". */
class EveryDaySportFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.health_fragment_every_day_sport

    companion object {
        @JvmStatic
        fun newInstance(): BaseFragment = EveryDaySportFragment()
    }
}
