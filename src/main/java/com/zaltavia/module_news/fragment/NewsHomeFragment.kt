/*
 * News home screen. HomeViewModel's channel list drives a ViewPager with one NewsHomeListFragment
 * per channel id, plus a tab strip titled by the channel names. ChannelSelectDialog's shared
 * channel adapter is kept in step both ways: picking a channel in the dialog moves the pager, and
 * scrolling the pager marks the matching channel as selected. The titles and ids arrays are
 * rebuilt on every channel list emission before setupViewPager runs, because setupViewPager reads
 * both.
 */
package com.zaltavia.module_news.fragment

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter
import com.zaltavia.frame.common.listener.SimplePageChangeListener
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_news.R
import com.zaltavia.module_news.data.ChannelData
import com.zaltavia.module_news.mvvm.factory.HomeModelFactory
import com.zaltavia.module_news.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_news.widget.ChannelSelectDialog
import kotlinx.android.synthetic.main.news_fragment_home.*
import kotlin.jvm.JvmStatic

/**
 * @Description : 新闻首页
 */
class NewsHomeFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {
    override fun getLayoutId() = R.layout.news_fragment_home
    override fun getExtraLayoutId() = 0

    override fun releaseViewModel() {
        mViewModel.refreshData()
    }

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        // The factory is obtained with the application, and the !! throws if getInstance returns
        // null.
        return HomeModelFactory.getInstance(this.requireActivity().application)!!
    }

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun initListener() {
        btnMore.setOnClickListener {
            ChannelSelectDialog.show(requireActivity(), object : ChannelSelectDialog.OnChannelSelectListener {
                override fun onChannelSelected(position: Int) {
                    viewpager.setCurrentItem(position, true)
                }
            })
        }
        //监听滑动
        viewpager.addOnPageChangeListener(object : SimplePageChangeListener() {
            // Runs on every scroll callback. It clears every slect flag, sets the flag at
            // position, then redraws the dialog list. position indexes the same channel list that
            // initViewObservable put into the dialog adapter.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                //监听滑动，让dialog 里面的频道同步着变
                for (channelBean in ChannelSelectDialog.getChannelAdapter().data) {
                    channelBean.slect = false
                }
                ChannelSelectDialog.getChannelAdapter().data.get(position).slect = true
                ChannelSelectDialog.getChannelAdapter().notifyDataSetChanged()
            }
        })
    }

    /**
     * Each emission resets both arrays, marks the first channel as selected and fills the dialog
     * adapter. it[0] throws on an empty list.
     */
    override fun initViewObservable() {
        mViewModel.channelList.observe(viewLifecycleOwner, Observer<List<ChannelData>> {
            //频道数据
            titles = arrayOf()
            ids = arrayOf()
            it[0].slect = true
            ChannelSelectDialog.getChannelAdapter().setList(it)
            for (i in it.indices) {
                titles += it[i].name
                ids += it[i].id
            }
            setupViewPager(viewpager)
            tabs.setViewPager(viewpager, titles)
        })
    }

    private var titles = arrayOf<String>()
    private var ids = arrayOf<String>()

    /**
     * Fragments are created in ids order, so pager page i matches titles[i] and channel i in the
     * dialog.
     */
    private fun setupViewPager(pager: ViewPager) {
        val fragments = ArrayList<Fragment>()
        for (i in ids.indices) {
            fragments.add(NewsHomeListFragment.newInstance(ids[i]))
        }
        pager.adapter = BaseFragmentAdapter(childFragmentManager, fragments, titles)
    }

    companion object {
        @JvmStatic
        fun create() = NewsHomeFragment()
    }

}
