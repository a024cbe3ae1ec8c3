/*
 * Hosts three child fragments in a ViewPager linked to a TabLayout, with titles taken from
 * tabTitles in the same order as the fragment list. The starting page index travels in the
 * arguments under the key "obj", from newInstance to initViewPager. The toolbar's navigation
 * button forwards to the host activity's back handling, and the status bar is made transparent.
 */
package com.zaltavia.module_earn_health.fragment

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_earn_health.R
import com.zaltavia.module_earn_health.mvvm.factory.HealthModelFactory
import com.zaltavia.module_earn_health.mvvm.viewmodel.HealthViewModel
import com.zaltavia.utils.StatusBarUtils

/**
 * 赚健康首页
 */
class HealthFragment : BaseMvvmFragment<ViewDataBinding, HealthViewModel>() {
    /**
     * Positions must match fragmentList in initViewPager: title i labels the i-th fragment.
     */
    private var tabTitles = arrayOf(
        "每天喝水",
        "吃饭补贴",
        "每日运动"
    )

    companion object {
        @JvmStatic
        fun newInstance(index: Int): HealthFragment {
            // The index is stored in the arguments Bundle rather than a field, so it survives
            // fragment recreation.
            var fragment = HealthFragment()
            var bundle = Bundle()
            bundle.putInt("obj",index)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.health_fragment_home
    }

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        // Throws if HealthModelFactory.getInstance returns null.
        return HealthModelFactory.getInstance(requireActivity().application)!!
    }

    override fun getViewModelClass(): Class<HealthViewModel> {
        return HealthViewModel::class.java
    }

    override fun initData() {

    }

    override fun initToolbar() {
        view!!.findViewById<Toolbar>(R.id.diy_toolbar)!!.setNavigationOnClickListener { hostActivity.onBackPressed() }
        StatusBarUtils.transparencyBar(requireActivity())
    }

    override fun initViewPager() {
        val fragmentList = ArrayList<BaseFragment>()
        fragmentList.add(DrinkWaterFragment.newInstance())
        fragmentList.add(EatSubsidyFragment.newInstance())
        fragmentList.add(EveryDaySportFragment.newInstance())

        val adapter = BaseFragmentAdapter(childFragmentManager, fragmentList, tabTitles)
        view!!.findViewById<ViewPager>(R.id.view_pager)!!.adapter = adapter
        view!!.findViewById<TabLayout>(R.id.tab)!!.setupWithViewPager(view?.findViewById(R.id.view_pager))
        // Only 1 and 2 move the pager. newInstance(2) selects the third page,
        // EveryDaySportFragment, while 0, any other value or missing arguments leave the first
        // page showing.
        var index: Int? = arguments?.getInt("obj", 0)
        if (index != null && index == 1) {
            view?.findViewById<ViewPager>(R.id.view_pager)?.currentItem = 1
            view?.findViewById<TabLayout>(R.id.tab)?.getTabAt(1)?.select()
        }
        if(index != null && index == 2){
            view?.findViewById<ViewPager>(R.id.view_pager)?.currentItem = 2
            view?.findViewById<TabLayout>(R.id.tab)?.getTabAt(2)?.select()
        }
    }

    override fun initTabListener() {
        view!!.findViewById<TabLayout>(R.id.tab)!!.addOnTabSelectedListener(TabSelectListener())
    }

    /**
     * Returns zero, so no toolbar height is reported to the base class.
     */
    override fun getToolbarHeight(): Int {
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
