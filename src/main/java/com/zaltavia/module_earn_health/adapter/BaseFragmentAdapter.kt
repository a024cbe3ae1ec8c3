package com.zaltavia.module_earn_health.adapter

import androidx.fragment.app.FragmentManager
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter as CommonFragmentAdapter

/** The health tabs' pages: the common BaseFragmentAdapter over BaseFragments. */
class BaseFragmentAdapter(fm: FragmentManager, fragments: ArrayList<BaseFragment>, titles: Array<String>) :
    CommonFragmentAdapter(fm, fragments, titles)
