/*
 * An ARouter provider that returns the crowdsourcing task list for tab id "2"; each getFragment
 * call builds a new fragment.
 */
package com.zaltavia.module_findyr.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_common.service.FragmentService
import com.zaltavia.module_findyr.fragment.CrowdsourcingTaskFragment

/** The provider at /moduleCoreFindyr/FindyrCorowdsourcingFragment: the crowdsourcing tasks (tab id 2). */
@Route(path = "/moduleCoreFindyr/FindyrCorowdsourcingFragment")
class FindyrCorowdsourcingFragment : FragmentService {
    override fun getFragment(): Fragment = CrowdsourcingTaskFragment.newInstance("2")

    /**
     * Nothing to set up before getFragment.
     */
    override fun init(context: Context) {
    }
}
