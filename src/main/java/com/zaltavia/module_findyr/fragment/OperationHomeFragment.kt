package com.zaltavia.module_findyr.fragment

import android.net.Uri
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zaltavia.frame.api.bean.YwCashIndexData
import com.zaltavia.frame.common.event.CodeEvent
import com.zaltavia.frame.common.router.RouteNavigator
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.adapter.YwDyTaskAdapter
import com.zaltavia.module_findyr.mvvm.factory.HomeModelFactory
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus

/**
 * Home screen that plays an SVGA banner animation and routes taps either to claiming today's card
 * or to other pages.
 */
class OperationHomeFragment: BaseMvvmFragment<ViewDataBinding, HomeViewModel>(){

    companion object {
        @JvmStatic
        fun newInstance(): OperationHomeFragment {
            return OperationHomeFragment()
        }
    }

    private var currentIndex = 0

    private var requesting = false

    private var cashIndexData : YwCashIndexData? = null

    private var svgaParser: SVGAParser? = null

    private var dialogShown = false

    private var tasksLoaded = false

    private var awardPending = false

    private var waitData: YwCashIndexData.Wait? = null

    private var currentPage: Int = 1

    private var autoLoadEnabled = true

    private var cachedText = ""

    private var taskAdapter = YwDyTaskAdapter(arrayListOf())

    val calendarPermissions = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")

    private val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        // The double-bang makes a null factory fail here, at fragment setup.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_operation_home
    }


    override fun initView() {
        StatusBarUtils.transparencyBar(requireActivity(), false)
        svgaParser = SVGAParser(requireContext())
        svgaParser?.decodeFromAssets("operation_home.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The animation may finish decoding after the view is gone
                if(view?.findViewById<SVGAImageView>(R.id.svg)!=null) {
                    requireView().findViewById<SVGAImageView>(R.id.svg).setVideoItem(videoItem)
                    // Shows frame 0 and starts playback from there once the decoded animation is
                    // attached.
                    requireView().findViewById<SVGAImageView>(R.id.svg).stepToFrame(0, true)
                }
            }

            override fun onError() {

            }
        })
        // Tapping the animation always requests today's card, without checking today_can_get_card
        // first.
        requireView().findViewById<SVGAImageView>(R.id.svg).setOnClickListener {
            // Set before the request is sent, so the flag is already true when the claim result
            // comes back.
            awardPending = true
            viewModel.receiveTodayCard()
        }
        loadAd(requireView().findViewById(R.id.fl_banner))
        viewModel.loadHomeData()
    }

    override fun initListener() {
        // This entry and ll2 log the same event and open the same detail page.
        requireView().findViewById<LinearLayout>(R.id.ll1).setOnClickListener {
            findyrEvent("yr_inverst_detail_click")
            RouteNavigator.navigate(Uri.parse("wlpj://xd/h5?url=${Constants.Advertisement.OPERATOR_SIGNUP_DETAIL}"))
        }

        requireView().findViewById<LinearLayout>(R.id.ll2).setOnClickListener {
            findyrEvent("yr_inverst_detail_click")
            RouteNavigator.navigate(Uri.parse("wlpj://xd/h5?url=${Constants.Advertisement.OPERATOR_SIGNUP_DETAIL}"))
        }


        requireView().findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            if(cashIndexData?.today_can_get_card!!) {
                viewModel.receiveTodayCard()
            }else {
                EventBus.getDefault().post(CodeEvent(6014))
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_invitation).setOnClickListener {
            findyrOperateEvent("活动中心")
            RouteNavigator.navigate("/moduleCoreFindyr/InvitationActivity")
        }
        requireView().findViewById<LinearLayout>(R.id.ll_game).setOnClickListener {
            if (cashIndexData?.today_can_get_card!!) {
                viewModel.receiveTodayCard()
            }else {
                EventBus.getDefault().post(CodeEvent(13003))
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_task_rank).setOnClickListener {
            findyrOperateEvent("引流")
            RouteNavigator.navigate("/netmoduleCoreZb/ZbMainActivity")
        }
        requireView().findViewById<LinearLayout>(R.id.ll_more_task).setOnClickListener {
            // While a card can be claimed today, this tap claims it instead of opening the task
            // list. The search and game entries below follow the same rule.
            if ( cashIndexData?.today_can_get_card!!) {
                viewModel.receiveTodayCard()
            }else {
                RouteNavigator.navigate("/moduleCoreFindyr/OperationMoreTaskActivity")
            }
        }
    }




    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

}
