/*
 * Hosts a tabbed pager of video lists, with one page for each category the view model loads, an
 * optional back button and a classify popup for jumping between pages. initData starts the load.
 * The categories observer then fills the name and id arrays, the popup's list, the pager adapter
 * and the tab strip. Picking a popup item moves the pager, and scrolling the pager marks the
 * matching popup item as selected.
 */
package com.zaltavia.module_video.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingScaleTabLayout
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter
import com.zaltavia.frame.common.listener.SimplePageChangeListener
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_video.R
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.module_video.mvvm.factory.VideoModelFactory
import com.zaltavia.module_video.mvvm.viewmodel.VideoListViewModel
import com.zaltavia.module_video.widget.ClassifyPopup
import com.zaltavia.utils.ActivityUtil
import com.zaltavia.view.MyImageView

class VideoMainFragment : BaseMvvmFragment<ViewDataBinding, VideoListViewModel>() {
    
    override fun getLayoutId() = R.layout.fragment_video_main
    
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These are parallel arrays in category order, so page i, tab i and popup item i all refer to
     * the same category.
     */
    private var categoryNames: Array<String> = arrayOf()
    private var categoryIds: Array<String> = arrayOf()

    override fun initView() {
        // 检查是否需要显示返回按钮
        val showBack = arguments?.getBoolean(ARG_SHOW_BACK, false) ?: false
        if (showBack) {
            requireView().findViewById<MyImageView>(R.id.btnBack).visibility = View.VISIBLE
            requireView().findViewById<MyImageView>(R.id.btnBack).setOnClickListener {
                if (ActivityUtil.isAvailable(activity)) {
                    activity?.finish()
                }
            }
        }
    }

    override fun initData() {
        viewModel.loadData()
    }



    private fun setupPager(pager: ViewPager) {
        val data = ArrayList<Fragment>()
        // One list fragment is made for each category id, in the same order as categoryNames,
        // which the adapter receives as page titles.
        for (i in categoryIds.indices) {
            data.add(VideoMainListFragment.newInstance(categoryIds[i]))
        }
        pager.adapter = BaseFragmentAdapter(childFragmentManager, data, categoryNames)
    }

    override fun initListener() {
        requireView().findViewById<MyImageView>(R.id.btn_classify).setOnClickListener {
            val view = requireView().findViewById<View>(R.id.view_bo)
            ClassifyPopup.show(view, object : ClassifyPopup.ClassifyListener {
                override fun onItemSelected(item: Int) {
                    // The popup's item index is used directly as the page index, because the popup
                    // list and the pager are built from the same categories list.
                    requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(item, true)
                }
            })
        }

        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // All flags are cleared first so that exactly one popup item ends up selected.
                // position is the page the scroll starts from, so it changes only once a swipe
                // settles on the next page.
                for (data in ClassifyPopup.getAdapter().data) {
                    data.slect = false
                }
                ClassifyPopup.getAdapter().data[position].slect = true
                ClassifyPopup.getAdapter().notifyDataSetChanged()
            }
        })
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws a NullPointerException here if the factory singleton returns null.
        return VideoModelFactory.getInstance(requireActivity().application)!!
    }

    override fun getViewModelClass(): Class<VideoListViewModel> {
        return VideoListViewModel::class.java
    }

    override fun initViewObservable() {
        viewModel.categories.observe(viewLifecycleOwner, Observer { categories ->
            // 观察分类数据变化
            categoryNames = arrayOf()
            categoryIds = arrayOf()
            // The first category starts selected in the popup, which matches the pager opening on
            // page 0.
            categories[0].slect = true
            ClassifyPopup.getAdapter().setList(categories)
            for (i in categories.indices) {
                categoryNames = categoryNames.plus(categories[i].name)
                categoryIds = categoryIds.plus(categories[i].id)
            }
            setupPager(requireView().findViewById(R.id.viewpager))
            requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs).setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager), categoryNames)
        })
    }

    fun startClassifyRotation() {
        val rotateAnimation = RotateAnimation(0f, 180f, 
            Animation.RELATIVE_TO_SELF, 0.5f, 
            Animation.RELATIVE_TO_SELF, 0.5f)
        // With repeatCount 1 the half turn plays twice, so with a duration of 1000 ms the spin
        // lasts 2 seconds. Under the default restart mode it jumps back to 0 between the two runs.
        rotateAnimation.repeatCount = 1
        rotateAnimation.duration = 1000L
        rotateAnimation.interpolator = LinearInterpolator()
        requireView().findViewById<MyImageView>(R.id.btn_classify).startAnimation(rotateAnimation)
    }

    companion object {
        const val ARG_SHOW_BACK = "show_back"
        
        @JvmStatic
        fun newInstance(showBack: Boolean): VideoMainFragment {
            val fragment = VideoMainFragment()
            val args = Bundle()
            args.putBoolean(ARG_SHOW_BACK, showBack)
            fragment.arguments = args
            return fragment
        }
        
        @JvmStatic
        fun newDefaultInstance(): VideoMainFragment {
            return VideoMainFragment()
        }
    }

    override fun getTitleRes() = 0
}
