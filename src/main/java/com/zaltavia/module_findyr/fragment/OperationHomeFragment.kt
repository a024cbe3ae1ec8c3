/*
 * Drives the home screen of a cash-reward feature. It plays a decoded SVGA animation, loads a
 * banner ad, and sends each tile tap either to claiming today's card or to another route. Data
 * arrives through LiveData events on HomeViewModel: the version-check result decides whether
 * loadCashIndex runs, and every cashIndexEvent rebuilds the strip of pending packets. Once
 * showStatusDialogs is set, that event also passes the index to handleCashStatus, which picks a
 * dialog, a rewarded-video flow or a completeTask call from the status. Row taps, status steps,
 * the task-detail dialogs, both task loaders and event 17005 share the mutable `amount` string, so
 * which step wrote it last decides what later dialogs show.
 */
package com.zaltavia.module_findyr.fragment

import android.net.Uri
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zaltavia.frame.api.bean.YwCashIndexData
import com.zaltavia.frame.common.router.RouteNavigator
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.adapter.YwDyTaskAdapter
import com.zaltavia.module_findyr.mvvm.factory.HomeModelFactory
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yj.zbsdk.TaskDetailsApi
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.api.bean.YwBigByVideoData
import com.zaltavia.frame.api.bean.YwBigSignByVideoData
import com.zaltavia.frame.api.bean.YwGetDoubleCardData
import com.zaltavia.frame.api.bean.YwKeepAliveTaskData
import com.zaltavia.frame.api.bean.YwTaskDetailData
import com.zaltavia.frame.api.bean.YwTodayCashRewardData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.InviteCodeData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.UploadInviteCodeReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.event.BusEvent
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.util.ActivityStackManager
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.utils.AppInfoUtils
import com.zaltavia.utils.AppOpenUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.dialog.LoadingDialog
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog1
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog3
import com.zaltavia.view.dialog.OperationDoubleCardDialog
import com.zaltavia.view.dialog.OperationDoubleCardResultDialog
import com.zaltavia.view.dialog.OperationGetTaskDialog
import com.zaltavia.view.dialog.OperationGetTaskIngDialog
import com.zaltavia.view.dialog.OperationInvitationDialog
import com.zaltavia.view.dialog.OperationTomorrowCashDialog
import com.zaltavia.view.dialog.UpdateDialog
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import java.math.BigDecimal
import java.util.ArrayList
import com.zaltavia.frame.api.enum_.YwStatusEnum
import com.zaltavia.module_findyr.utils.TrackUtil
import com.zaltavia.view.dialog.OperationCashPackageDialog
import com.zaltavia.view.dialog.OperationCompleteTaskDialog
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog
import com.zaltavia.view.dialog.OperationNewerDialog
import com.zaltavia.view.dialog.OperationReallyAwardDialog
import com.zaltavia.view.dialog.OperationTaskAcquireAwardDialog
import com.zaltavia.view.dialog.OperationNewerResultDialog
import com.zaltavia.view.dialog.OperationTomorrowSignDialog
import kotlin.jvm.JvmStatic
import androidx.recyclerview.widget.RecyclerView
import com.duoyou.task.openapi.DyAdApi
import com.zaltavia.frame.api.bean.DyTaskData
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_common.config.CommonConfig
import com.zaltavia.utils.DeviceIdUtils
import com.zaltavia.view.dialog.OperationGetTaskIngDialog1
import com.zaltavia.view.dialog.YwCplTaskTipsDialog
import org.json.JSONObject
import android.util.Log
import com.zaltavia.frame.common.event.CommonEvent
import com.zaltavia.module_ad.manager.BannerAdManager
import java.net.URLEncoder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页fragment
 *
 * Home screen that plays an SVGA banner animation and routes taps either to claiming today's card
 * or to other pages.
 */
class OperationHomeFragment: BaseMvvmFragment<ViewDataBinding, HomeViewModel>(){

    /**
     * Plain factory: the fragment takes no arguments, so every field starts from the defaults
     * declared below, and all screen data arrives later through the view model's LiveData events
     * registered in initViewObservable.
     */
    companion object {
        @JvmStatic
        fun newInstance(): OperationHomeFragment {
            return OperationHomeFragment()
        }
    }

    private var currentIndex = 0

    private var requesting = false

    // 现金数据
    private var cashIndexData : YwCashIndexData? = null      //数据模型

    // svg动画解析类
    private var svgaParser: SVGAParser? = null

    private var dialogShown = false

    private var tasksLoaded = false

    private var awardPending = false

    private var waitData: YwCashIndexData.Wait? = null

    private var currentPage: Int = 1

    private var autoLoadEnabled = true

    /**
     * One adapter instance is shared by every OperationGetTaskIngDialog1 that loadRecommendedTasks
     * opens. Each loadData callback attaches it to that dialog's RecyclerView, and setList
     * replaces its rows with the attending tasks of the current response, so a reopened dialog
     * never shows rows from an earlier response.
     */
    private var taskAdapter = YwDyTaskAdapter(arrayListOf())

    // 日历权限
    val calendarPermissions = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")

    /**
     * Requested through RxPermissions in the task-detail observer before recommended tasks are
     * fetched. The request emits a single combined Boolean that is true only when both permissions
     * are granted; a denial ends in a no-task toast and no network call is made.
     */
    private val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")

    /**
     * HomeModelFactory.getInstance returns a nullable value, and the `!!` makes a null fail right
     * here with a NullPointerException. requireActivity also throws if the fragment is not
     * attached, so this must only be called while the fragment has a host activity.
     */
    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_operation_home
    }


    /**
     * Sets up the view in this order: transparent status bar, asynchronous SVGA decode, the
     * animation's click handler, the banner ad and finally loadHomeData. The decode is not
     * awaited, so the first data request can finish before the animation is bound, and the click
     * handler works even while the animation is still blank.
     */
    override fun initView() {
        StatusBarUtils.transparencyBar(requireActivity(), false)
        // A new parser is created on each call with this fragment's context; it is used only for
        // the single asset decode below and is not shared with any other code in this class.
        svgaParser = SVGAParser(requireContext())
        // decodeFromAssets reports back through ParseCompletion. onComplete binds the decoded
        // entity to R.id.svg, and stepToFrame(0, true) moves to the first frame and starts playing
        // from there, so the animation always begins at its start regardless of when decoding
        // finished.
        svgaParser?.decodeFromAssets("operation_home.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The animation may finish decoding after the view is gone
                if(view?.findViewById<SVGAImageView>(R.id.svg)!=null) {
                    // Both lookups go through requireView again; the check above already confirmed
                    // the view and the SVGA child exist at this moment, so these calls find the
                    // same view.
                    requireView().findViewById<SVGAImageView>(R.id.svg).setVideoItem(videoItem)
                    requireView().findViewById<SVGAImageView>(R.id.svg).stepToFrame(0, true)
                }
            }

            // A decode failure is ignored. The SVGA view then stays empty but keeps the click
            // handler set below, so tapping the blank area still starts a claim.
            override fun onError() {

            }
        })
        // A tap on the animation flags awardPending and then calls receiveTodayCard. The flag is
        // read later by handleCashStatus: if the index it next handles has STATUS0, it calls
        // requestCashTask(0). handleCashStatus clears the flag at its end whatever the status, so
        // one tap arms at most one status step.
        requireView().findViewById<SVGAImageView>(R.id.svg).setOnClickListener {
            awardPending = true
            viewModel.receiveTodayCard()
        }
        // The banner is loaded into fl_banner once per view creation; loadAd builds a fresh
        // BannerAdManager on every call, so calling it again would start a second banner load into
        // the same container.
        loadAd(requireView().findViewById(R.id.fl_banner))
        // First data request of the screen. Which events follow depends on the view model; in this
        // class the version-check observer is the one that goes on to call loadCashIndex when no
        // update is needed, which in turn feeds the cashIndexEvent observer that draws the screen.
        viewModel.loadHomeData()
    }

    /**
     * Wires the tiles. Three of them (ll_search, ll_game, ll_more_task) first look at the cached
     * cashIndexData: while today's card can still be claimed, a tap claims it instead of doing the
     * tile's own action, so those tiles act as a second entry point to the same claim as the
     * animation.
     */
    override fun initListener() {
        // ll1 and ll2 log the same event id and open the same H5 route through the app's URI
        // scheme, with the detail URL from the shared constants appended as the url query
        // parameter; only the tapped area differs.
        requireView().findViewById<LinearLayout>(R.id.ll1).setOnClickListener {
            findyrEvent("yr_inverst_detail_click")
            RouteNavigator.navigate(Uri.parse("wlpj://xd/h5?url=${Constants.Advertisement.OPERATOR_SIGNUP_DETAIL}"))
        }

        requireView().findViewById<LinearLayout>(R.id.ll2).setOnClickListener {
            findyrEvent("yr_inverst_detail_click")
            RouteNavigator.navigate(Uri.parse("wlpj://xd/h5?url=${Constants.Advertisement.OPERATOR_SIGNUP_DETAIL}"))
        }


        // cashIndexData is null until the first cashIndexEvent arrives. `?.` then yields null and
        // `== true` is false, so taps before the first index load fall through to posting BusEvent
        // 6014 instead of claiming. Unlike the animation, this claim does not set awardPending.
        requireView().findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            if(cashIndexData?.today_can_get_card == true) {
                viewModel.receiveTodayCard()
            }else {
                EventBus.getDefault().post(BusEvent(6014))
            }
        }

        // Always navigates, regardless of the cached index. This tile and ll_task_rank log through
        // findyrOperateEvent with a display name; ll1 and ll2 log through findyrEvent with an
        // event id.
        requireView().findViewById<LinearLayout>(R.id.ll_invitation).setOnClickListener {
            findyrOperateEvent("活动中心")
            RouteNavigator.navigate("/moduleInvitation/InvitationActivity")
        }
        // Same claim-first choice as ll_search, but the fallback posts BusEvent 13003 to the
        // default EventBus; what happens next is up to whichever subscriber handles that code.
        requireView().findViewById<LinearLayout>(R.id.ll_game).setOnClickListener {
            if (cashIndexData?.today_can_get_card == true) {
                viewModel.receiveTodayCard()
            }else {
                EventBus.getDefault().post(BusEvent(13003))
            }
        }
        // Unconditional navigation to another module's main activity after logging an operate
        // event; the cash index is not consulted.
        requireView().findViewById<LinearLayout>(R.id.ll_task_rank).setOnClickListener {
            findyrOperateEvent("引流")
            RouteNavigator.navigate("/netmoduleCoreZb/ZbMainActivity")
        }
        // Same claim-first rule as the two tiles above. When the card was already claimed, or no
        // index has arrived yet, it opens the more-task activity by route instead.
        requireView().findViewById<LinearLayout>(R.id.ll_more_task).setOnClickListener {
            if ( cashIndexData?.today_can_get_card == true) {
                viewModel.receiveTodayCard()
            }else {
                RouteNavigator.navigate("/moduleCoreFindyr/OperationMoreTaskActivity")
            }
        }
    }



    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }


    // The invitation and the status dialogs run once the sign-in packet is claimed or the newbie
    // guide shows.
    private var showStatusDialogs = false

    /**
     * Registers every LiveData observer with the fragment itself as lifecycle owner. Several of
     * them (version check, today's cash reward, double card, sign-in video) end by calling
     * loadCashIndex, so the cashIndexEvent observer is where the screen is redrawn after each
     * claim.
     */
    @SuppressLint("SetTextI18n")
    override fun initViewObservable() {
        // First step of the load chain. Only when the server's version number is not higher than
        // the installed one does this observer call loadCashIndex; while an update is offered, the
        // cash index is not requested from here and the strip stays as it was.
        viewModel.updateVersionEvent.observe(this, object : Observer<UpdateVersionData.BusData> {
            // app更新返回
            override fun onChanged(data: UpdateVersionData.BusData) {
                data.let {
                    // Integer comparison of version codes: with an installed code of 20, a server
                    // version_number of 21 shows the update dialog, while 20 or 19 records no
                    // update and loads the cash index.
                    if (it.version_number > AppInfoUtils.getVersionCode()) {
                        updateAvailable = true
                        // The dialog is attached to ActivityStackManager's current activity, which
                        // may differ from this fragment's host. The download link is a fixed host
                        // prefix followed by apk_url, and update_type is passed through unchanged
                        // for the dialog to interpret.
                        UpdateDialog.show(
                            ActivityStackManager.getInstance().currentActivity(),
                            "发现新版本", it.version, it.version_number,
                            it.content, "http://files.example/" + it.apk_url, it.update_type
                        )
                    } else {
                        updateAvailable = false
                        // The index request happens only on this branch; every later reload in
                        // this class comes from a claim result, a row tap or an event.
                        viewModel.loadCashIndex()
                    }
                }
            }
        })


        // Central redraw. Each emission stores the index in the cashIndexData field, rewrites the
        // amount texts, rebuilds the whole pending-packet strip, reports completion when flagged
        // and, once showStatusDialogs is set, runs the invitation check followed by
        // handleCashStatus.
        viewModel.cashIndexEvent.observe(this, object : Observer<RespDTO<BusDataDTO<YwCashIndexData>>> {
            override fun onChanged(data: RespDTO<BusDataDTO<YwCashIndexData>>) {

                // The nested response is unwrapped without null checks. `let` only gives the index
                // the name `it`, and that name is captured by every click listener and dialog
                // callback created below, so those callbacks keep using this emission's object.
                val cashIndexData = data.data.busData
                cashIndexData.let {
                    // 记录现金数据
                    this@OperationHomeFragment.cashIndexData = it
                    // 今日预计金额
                    requireView().findViewById<TextView>(R.id.tv_today_amount).setText("+${it.today_profit}")
                    // 现金余额
                    requireView().findViewById<TextView>(R.id.tv_balance).setText("+${it.balance}")

                    // 现金包
                    val llWaitGet = requireView().findViewById<LinearLayout>(R.id.ll_wait_get)
                    // The strip is cleared before rebuilding, so each emission replaces the rows
                    // instead of appending to them. Listeners on the new rows read this emission's
                    // list, not whichever index arrives next.
                    llWaitGet.removeAllViews()
                    // An empty wait_get list leaves the strip empty; the completion report and
                    // status handling further down still run.
                    if (it.wait_get.isNotEmpty()) {
                        // Row 0 uses the big layout and every later row the small one. Both
                        // branches map type and status to the same labels and actions, so a change
                        // to the mapping in one branch has to be repeated in the other to keep the
                        // rows consistent.
                        for (index in 0 until it.wait_get.size) {
                            if (0 == index) {
                                // Inflated against scroll_wait_get with attachToRoot false, so the
                                // row takes layout params from that parent while the row itself is
                                // added to ll_wait_get at the end of the iteration.
                                val inflate = layoutInflater.inflate(
                                    R.layout.view_wait_get_big,
                                    requireView().findViewById(R.id.scroll_wait_get),
                                    false
                                )
                                // Type codes, following the inline labels: 1 cash packet, 2
                                // tomorrow's cash packet, 3 and 4 doubled reward, 5 sign-in
                                // packet, 6 tomorrow's sign-in packet. Any other type gets no
                                // title, status text or click listener, only the amount set after
                                // this switch.
                                when (it.wait_get[index].type) {
                                    // 现金红包
                                    1 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("现金红包")
                                        // For type 1, status 4 means under review: grey status
                                        // text, the acquire icon hidden, the placeholder view
                                        // shown and no click listener at all. Every other status
                                        // is drawn as claimable in red.
                                        if (4 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            // The index is copied into `c` for the listener. The
                                            // listener reads `it.wait_get[c]` when tapped, so it
                                            // sees this emission's list and row even if a newer
                                            // index has been stored in the field since.
                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                // `amount` is overwritten on each tap before any
                                                // action. Later steps such as the task-detail
                                                // dialogs and loadDyTask read this field, so the
                                                // tapped row's amount is what those dialogs show.
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    // Status 1 completes task type 1, status 2 opens the
                                                    // cash-package keep activity and status 3 calls
                                                    // receiveCashPackage. Any other status, for example
                                                    // 0, does nothing on tap even though the row is
                                                    // drawn as claimable.
                                                    when (it.wait_get[c].status) {
                                                        1 -> {
                                                            requestCashTask(1)
                                                        }
                                                        2 -> {
                                                            RouteNavigator.navigate("/moduleCoreFindyr/OperationCashPackageKeepActivity")
                                                        }
                                                        3 -> {
                                                            viewModel.receiveCashPackage()
                                                        }
                                                    }
                                                }
                                            })
                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    // 明日现金红包
                                    2 -> {
                                        // For type 2 only status 7 changes the label, to the
                                        // come-back-tomorrow text. Every status keeps the red
                                        // styling, the visible acquire icon and a click listener.
                                        if (7 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("去变大")
                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("请明日再领")
                                        }
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("明日现金红包")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                // Tomorrow's-cash actions by status: 1 plays a
                                                // reward video, then receiveTomorrowCash; 2
                                                // completes task type 4; 3 completes task type 3
                                                // with the double-card amount; 4 and 5 open the
                                                // double-package page by id; 6 runs the double-card
                                                // video flow; 7 only shows a toast.
                                                when (it.wait_get[c].status) {
                                                    1 -> {
                                                        // OperationTomorrowCashDialog holds one static
                                                        // dialog reference. A copy that is still showing is
                                                        // dismissed before a new one is shown, so this path
                                                        // keeps at most one of them on screen.
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        // The second argument is false here, whereas
                                                        // handleCashStatus passes the index's
                                                        // is_first_bigger in the same position. The third is
                                                        // the row's amount, and the big() callback decides
                                                        // what the dialog's main button does.
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                // Starts the tomorrow-cash reward video. The claim
                                                                // happens only inside requestRewardVideoCash's
                                                                // listener, after a reward callback or a complete
                                                                // WindRewardInfo.
                                                                override fun big() {
                                                                    requestRewardVideoCash()
                                                                }


                                                            })
                                                    }
                                                    2 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    // completeTomorrowCash closes this dialog and calls
                                                                    // completeTask(4) with whatever `amount` holds,
                                                                    // which for this row is its own amount.
                                                                    completeTomorrowCash()
                                                                }


                                                            })
                                                    }
                                                    3 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        // The field is reassigned after the tap's first
                                                        // assignment: the dialog still shows the row's
                                                        // amount, but `amount` now holds double_card_amount,
                                                        // and that is what any later reader of the field
                                                        // sees after requestCashTask(3).
                                                        amount = it.wait_get[c].double_card_amount
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    requestCashTask(3)
                                                                }


                                                            })
                                                    }
                                                    // Statuses 4 and 5 share one route and pass only the
                                                    // packet id; the page behind the route loads the
                                                    // rest.
                                                    4 -> {
                                                        RouteNavigator.navigate(
                                                            "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                            it.wait_get[c].id
                                                        )
                                                    }
                                                    5 -> {
                                                        RouteNavigator.navigate(
                                                            "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                            it.wait_get[c].id
                                                        )
                                                    }
                                                    // Status 6 chains three steps: the tomorrow dialog,
                                                    // then the double-card dialog (the tomorrow dialog
                                                    // is dismissed first so the two do not overlap),
                                                    // then a rewarded video whose completion calls
                                                    // getDoubleCard(0).
                                                    6 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                                        OperationTomorrowCashDialog.dialog?.dismiss()
                                                                    }
                                                                    OperationDoubleCardDialog.show(requireContext(),
                                                                        it.wait_get[c].amount,
                                                                        object : OperationDoubleCardDialog.OnClick {
                                                                            override fun acquire() {
                                                                                // A one-element array is used as a mutable flag
                                                                                // shared by all callbacks of the listener below.
                                                                                // onFirstRewardVerify and the second, fourth and
                                                                                // fifth reward callbacks set it; each close callback
                                                                                // reads it to decide between claiming and a toast.
                                                                                val isVideoShowComplete =
                                                                                    booleanArrayOf(
                                                                                        false
                                                                                    )
                                                                                // The loading dialog opens before load() and is
                                                                                // cancelled by the first verify, show, error, close
                                                                                // or unavailable callback that fires.
                                                                                LoadingDialog.show(
                                                                                    requireContext()
                                                                                )
                                                                                // A new AdManager is created on every tap and bound
                                                                                // to the host activity; nothing in this class keeps
                                                                                // a reference to it beyond this listener chain.
                                                                                val adManager =
                                                                                    AdManager(
                                                                                        requireActivity()
                                                                                    )
                                                                                adManager.setLoadCallback(
                                                                                    BigPackageAdLoadCallback()
                                                                                )
                                                                                adManager.setRewardVideoListener(
                                                                                    object :
                                                                                        AdManager.RewardVideoListener {
                                                                                        // The flag is set here without dismissing anything.
                                                                                        // Only a close callback acts on it, so the double
                                                                                        // card is requested after the ad has closed, not
                                                                                        // while it plays.
                                                                                        override fun onFirstRewardVerify() {
                                                                                            LoadingDialog.cancel()
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        // Showing the ad only removes the spinner; it does
                                                                                        // not count as a reward.
                                                                                        override fun onFirstAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFirstAdClick() {}


                                                                                        // A video error cancels the spinner but leaves the
                                                                                        // flag false, so a later close shows the
                                                                                        // watch-the-whole-video toast instead of claiming.
                                                                                        override fun onFirstVideoError() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        // On close with the flag set: dismiss the
                                                                                        // double-card dialog, set flagS and call
                                                                                        // getDoubleCard(0); the result arrives through
                                                                                        // doubleCardEvent. Closing early shows the toast and
                                                                                        // leaves the double-card dialog open for another
                                                                                        // try.
                                                                                        override fun onFirstAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                flagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        // The second, fourth and fifth paths mark completion
                                                                                        // through their own reward callbacks. The flag is
                                                                                        // shared, so a reward from any path lets any later
                                                                                        // close claim.
                                                                                        override fun onSecondReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onSecondAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onSecondAdClick() {}


                                                                                        override fun onSecondVideoComplete() {}


                                                                                        // Second-path close, with the same claim-or-toast
                                                                                        // rule as onFirstAdClose.
                                                                                        override fun onSecondAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                flagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        // The third path has no close handler or flag
                                                                                        // handling in this listener; its outcome is decided
                                                                                        // only in onThirdRewarded below.
                                                                                        override fun onThirdAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onThirdAdClick() {}


                                                                                        override fun onThirdVideoComplete() {}


                                                                                        override fun onFourthReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFourthAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFourthAdClick() {}


                                                                                        override fun onFourthVideoComplete() {}


                                                                                        // Fourth-path close, again claim or toast depending
                                                                                        // on the shared flag.
                                                                                        override fun onFourthAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                flagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onFifthReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFifthAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFifthAdClick() {}


                                                                                        override fun onFifthVideoComplete() {}


                                                                                        // Fifth-path close, same rule as the other closes.
                                                                                        override fun onFifthAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                flagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        // When no ad can be served, the double card is
                                                                                        // requested straight away without a video. Unlike
                                                                                        // the other claim paths here, flagS is left as it
                                                                                        // was.
                                                                                        override fun onAdUnavailable() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                OperationDoubleCardDialog.dialog
                                                                                                    ?.dismiss()
                                                                                            }
                                                                                            viewModel.getDoubleCard(
                                                                                                0
                                                                                            )
                                                                                        }


                                                                                        // The third path decides from the WindRewardInfo
                                                                                        // itself: isComplete true claims immediately, false
                                                                                        // shows the toast. The shared flag is neither read
                                                                                        // nor set here.
                                                                                        override fun onThirdRewarded(
                                                                                            rewardInfo: WindRewardInfo
                                                                                        ) {
                                                                                            LoadingDialog.cancel()
                                                                                            if (rewardInfo.isComplete()) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                flagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                    })
                                                                                // Starts loading; every callback above fires
                                                                                // afterwards, and nothing is claimed until one of
                                                                                // them does.
                                                                                adManager.load()
                                                                            }
                                                                        })
                                                                }


                                                            })
                                                    }
                                                    // Status 7 on tomorrow's cash only tells the user to
                                                    // collect tomorrow; nothing is requested.
                                                    7 -> {
                                                        ToastUtil.showToast("请明日领取，秒到微信")
                                                    }
                                                }
                                            }
                                        })
                                    }
                                    // 翻倍奖励
                                    3 -> {
                                        // Type 3 uses status 999 for under review (grey, no
                                        // listener); any other status is drawn as claimable.
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("翻倍奖励")
                                        if (999 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    // Status 3 passes the whole Wait object to the
                                                    // middle-package page; 4 and 5 pass only the id to
                                                    // the double-package page. Other statuses do nothing
                                                    // on tap.
                                                    when (it.wait_get[c].status) {
                                                        3 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationMiddlePackageKeepActivity",
                                                                it.wait_get[c]
                                                            )
                                                        }
                                                        4 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                        5 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                    }
                                                }
                                            })

                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    // 翻倍奖励
                                    4 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("翻倍奖励")
                                        if (999 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    when (it.wait_get[c].status) {
                                                        -1 -> {
                                                            // With argument 2, the doubleCardEvent observer
                                                            // opens the middle-package page when the returned
                                                            // type is 2 and otherwise shows the double-card
                                                            // result dialog.
                                                            viewModel.getDoubleCard(2)
                                                        }
                                                        3 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationMiddlePackageKeepActivity",
                                                                it.wait_get[c]
                                                            )
                                                        }
                                                        4 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                        5 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                    }
                                                }
                                            })

                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    // Type 5 always shows the claim label, whatever its status;
                                    // the status only matters on tap.
                                    5 -> {
                                        // 签到红包
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("签到红包")
                                        inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                when (it.wait_get[c].status) {
                                                    // 去签到
                                                    0 -> {
                                                        RouteNavigator.navigate("/moduleCoreFindyr/OperationSignPackageKeepActivity")
                                                    }
                                                    // 领取
                                                    1 -> {
                                                        // Status 1 arms showStatusDialogs and reloads the
                                                        // index, so the next cashIndexEvent runs the
                                                        // invitation check and handleCashStatus for the
                                                        // fresh status. Nothing in this class sets the flag
                                                        // back to false, so later index loads run the status
                                                        // step as well.
                                                        showStatusDialogs = true
                                                        viewModel.loadCashIndex()
                                                    }
                                                }
                                            }
                                        })
                                    }
                                    // Type 6 labels come from status 0 and 1 only. Any other
                                    // status keeps the layout's default status text but still gets
                                    // the red style and a listener.
                                    6 -> {
                                        // 明日签到红包
                                        when (it.wait_get[index].status) {
                                            0 -> {
                                                inflate.findViewById<TextView>(R.id.tv_status)
                                                    .setText("去变大")
                                            }
                                            1 -> {
                                                inflate.findViewById<TextView>(R.id.tv_status)
                                                    .setText("请明日再领")
                                            }
                                        }
                                        inflate.findViewById<TextView>(R.id.tv_title)
                                            .setText("明日签到红包")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                when (it.wait_get[c].status) {
                                                    0 -> {
                                                        // Status 0 posts BusEvent 17004 and schedules
                                                        // PostEventLambda4 for 500 ms later, so the two
                                                        // always run in that order on each tap.
                                                        EventBus.getDefault()
                                                            .post(BusEvent(17004))
                                                        postDelayed(500L, PostEventLambda4)
                                                    }
                                                    1 -> {
                                                        ToastUtil.showToast("请明日领取，秒到微信")
                                                    }
                                                }
                                            }
                                        })
                                    }
                                }
                                // Every row gets its amount text, including rows of an unknown
                                // type that received nothing else.
                                inflate.findViewById<TextView>(R.id.tv_amount)
                                    .setText(it.wait_get[index].amount)
                                // Rows are appended in list order, so the big row is always the
                                // first child of the strip.
                                requireView().findViewById<LinearLayout>(R.id.ll_wait_get)
                                    .addView(inflate)
                            } else {
                                // Small-row branch for indexes 1 and up: same type and status
                                // handling as row 0, only the layout resource differs. A change to
                                // the big-row mapping above needs the same change here.
                                val inflate = layoutInflater.inflate(
                                    R.layout.view_wait_get_small,
                                    requireView().findViewById(R.id.scroll_wait_get),
                                    false
                                )
                                when (it.wait_get[index].type) {
                                    // 现金红包
                                    1 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("现金红包")
                                        // Status 4 again means under review for a small
                                        // cash-packet row: grey, no listener.
                                        if (4 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    // As in the big row, the tap first stores the row's
                                                    // amount in the shared field before acting on the
                                                    // status.
                                                    amount = it.wait_get[c].amount
                                                    when (it.wait_get[c].status) {
                                                        1 -> {
                                                            requestCashTask(1)
                                                        }
                                                        2 -> {
                                                            RouteNavigator.navigate("/moduleCoreFindyr/OperationCashPackageKeepActivity")
                                                        }
                                                        3 -> {
                                                            viewModel.receiveCashPackage()
                                                        }
                                                    }
                                                }
                                            })
                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    // 明日现金红包
                                    2 -> {
                                        // Only status 7 switches to the come-back-tomorrow label;
                                        // all statuses stay claimable.
                                        if (7 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("去变大")
                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("请明日再领")
                                        }
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("明日现金红包")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                // Same status table as the big tomorrow's-cash row:
                                                // 1 video, then receiveTomorrowCash; 2 task type 4;
                                                // 3 task type 3 with double_card_amount; 4 and 5 by
                                                // id; 6 the double-card video; 7 a toast.
                                                when (it.wait_get[c].status) {
                                                    1 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    requestRewardVideoCash()
                                                                }


                                                            })
                                                    }
                                                    2 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    completeTomorrowCash()
                                                                }


                                                            })
                                                    }
                                                    3 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        // Reassigns `amount` to the double-card amount while
                                                        // the dialog still shows the row's plain amount.
                                                        amount = it.wait_get[c].double_card_amount
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    requestCashTask(3)
                                                                }


                                                            })
                                                    }
                                                    4 -> {
                                                        RouteNavigator.navigate(
                                                            "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                            it.wait_get[c].id
                                                        )
                                                    }
                                                    5 -> {
                                                        RouteNavigator.navigate(
                                                            "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                            it.wait_get[c].id
                                                        )
                                                    }
                                                    6 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                                        OperationTomorrowCashDialog.dialog?.dismiss()
                                                                    }
                                                                    OperationDoubleCardDialog.show(requireContext(),
                                                                        it.wait_get[c].amount,
                                                                        object : OperationDoubleCardDialog.OnClick {
                                                                            // Same double-card video flow as the big row, with
                                                                            // SmallPackageAdLoadCallback as the load callback;
                                                                            // the flag array is created fresh on each tap.
                                                                            override fun acquire() {
                                                                                val isVideoShowComplete =
                                                                                    booleanArrayOf(
                                                                                        false
                                                                                    )
                                                                                LoadingDialog.show(
                                                                                    requireContext()
                                                                                )
                                                                                val adManager =
                                                                                    AdManager(
                                                                                        requireActivity()
                                                                                    )
                                                                                adManager.setLoadCallback(
                                                                                    SmallPackageAdLoadCallback()
                                                                                )
                                                                                adManager.setRewardVideoListener(
                                                                                    object :
                                                                                        AdManager.RewardVideoListener {
                                                                                        override fun onFirstRewardVerify() {
                                                                                            LoadingDialog.cancel()
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFirstAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFirstAdClick() {}


                                                                                        override fun onFirstVideoError() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        // Claims on close only after one of the reward
                                                                                        // callbacks set the flag; otherwise toasts.
                                                                                        override fun onFirstAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                flagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onSecondReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onSecondAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onSecondAdClick() {}


                                                                                        override fun onSecondVideoComplete() {}


                                                                                        override fun onSecondAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                flagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onThirdAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onThirdAdClick() {}


                                                                                        override fun onThirdVideoComplete() {}


                                                                                        override fun onFourthReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFourthAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFourthAdClick() {}


                                                                                        override fun onFourthVideoComplete() {}


                                                                                        override fun onFourthAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                flagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onFifthReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFifthAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFifthAdClick() {}


                                                                                        override fun onFifthVideoComplete() {}


                                                                                        override fun onFifthAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                flagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        // No ad available: the double card is requested
                                                                                        // without a video, as in the big row.
                                                                                        override fun onAdUnavailable() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                OperationDoubleCardDialog.dialog
                                                                                                    ?.dismiss()
                                                                                            }
                                                                                            viewModel.getDoubleCard(
                                                                                                0
                                                                                            )
                                                                                        }


                                                                                        // The third path decides from rewardInfo.isComplete
                                                                                        // directly, as in the big row.
                                                                                        override fun onThirdRewarded(
                                                                                            rewardInfo: WindRewardInfo
                                                                                        ) {
                                                                                            LoadingDialog.cancel()
                                                                                            if (rewardInfo.isComplete()) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                flagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                    })
                                                                                // Starts loading the small-row video; callbacks
                                                                                // above follow.
                                                                                adManager.load()
                                                                            }
                                                                        })
                                                                }


                                                            })
                                                    }
                                                    7 -> {
                                                        ToastUtil.showToast("请明日领取，秒到微信")
                                                    }
                                                }
                                            }
                                        })
                                    }
                                    // 翻倍奖励
                                    3 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("翻倍奖励")
                                        // Type 3 small row: status 999 shows under review, other
                                        // statuses are claimable.
                                        if (999 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    when (it.wait_get[c].status) {
                                                        3 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationMiddlePackageKeepActivity",
                                                                it.wait_get[c]
                                                            )
                                                        }
                                                        4 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                        5 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                    }
                                                }
                                            })

                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    // 翻倍奖励
                                    4 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("翻倍奖励")
                                        if (999 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    // Type 4 small row: -1 calls getDoubleCard(2), 3
                                                    // opens the middle page with the whole Wait, 4 and 5
                                                    // open the withdraw page by id.
                                                    when (it.wait_get[c].status) {
                                                        -1 -> {
                                                            viewModel.getDoubleCard(2)
                                                        }
                                                        3 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationMiddlePackageKeepActivity",
                                                                it.wait_get[c]
                                                            )
                                                        }
                                                        4 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                        5 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                    }
                                                }
                                            })

                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    5 -> {
                                        // 签到红包
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("签到红包")
                                        inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                when (it.wait_get[c].status) {
                                                    // 去签到
                                                    0 -> {
                                                        RouteNavigator.navigate("/moduleCoreFindyr/OperationSignPackageKeepActivity")
                                                    }
                                                    // 领取
                                                    1 -> {
                                                        // Arms showStatusDialogs and reloads the index, as
                                                        // in the big sign-in row.
                                                        showStatusDialogs = true
                                                        viewModel.loadCashIndex()
                                                    }
                                                }
                                            }
                                        })
                                    }
                                    6 -> {
                                        // 明日签到红包
                                        when (it.wait_get[index].status) {
                                            0 -> {
                                                inflate.findViewById<TextView>(R.id.tv_status)
                                                    .setText("去变大")
                                            }
                                            1 -> {
                                                inflate.findViewById<TextView>(R.id.tv_status)
                                                    .setText("请明日再领")
                                            }
                                        }
                                        inflate.findViewById<TextView>(R.id.tv_title)
                                            .setText("明日签到红包")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                // Status 0 posts 17004 and then, 500 ms later, runs
                                                // PostEventLambda10; status 1 only toasts.
                                                when (it.wait_get[c].status) {
                                                    0 -> {
                                                        EventBus.getDefault()
                                                            .post(BusEvent(17004))
                                                        postDelayed(500L, PostEventLambda10)
                                                    }
                                                    1 -> {
                                                        ToastUtil.showToast("请明日领取，秒到微信")
                                                    }
                                                }
                                            }
                                        })
                                    }
                                }
                                // Amount text for every small row, whatever its type.
                                inflate.findViewById<TextView>(R.id.tv_amount)
                                    .setText(it.wait_get[index].amount)
                                requireView().findViewById<LinearLayout>(R.id.ll_wait_get)
                                    .addView(inflate)
                            }
                        }
                    }

                    // Reported on each emission whose cash_complete is true, not only the first;
                    // this runs whether or not showStatusDialogs is set.
                    if (it.cash_complete) {
                        viewModel.reportCashComplete()
                    }
                    // Gate for all dialogs that follow an index load. It is set by claiming a
                    // sign-in packet or by showGuideOrLoad's first-time path; until then, index
                    // loads only redraw the strip and amounts.
                    if (showStatusDialogs) {
                        // isFirstIn defaults to true when absent. It is written false at the end
                        // of this block, so the invitation branch can run only the first time this
                        // block runs on the device; later runs go straight to handleCashStatus.
                        val isFirstIn = SPUtils.getInstance().get("isFirstIn", true) as Boolean
                        if (isFirstIn) {
                            // 邀请码
                            if (it.can_invite_code == true) {
                                OperationInvitationDialog.show(
                                    requireContext(),
                                    object : OperationInvitationDialog.OnClick {
                                        // Giving up shows a toast saying the code can still be
                                        // bound from the personal center within three days, then
                                        // continues to the status step.
                                        override fun giveUp() {
                                            ToastUtil.showToast("放弃后，您需三天内在个人中心进行绑定")
                                            handleCashStatus(it)
                                        }

                                        override fun binding(code: String) {
                                            // The request is the JSON string from
                                            // RetrofitManager.getParams, sent as the body with the
                                            // JSON media type; the same string feeds the
                                            // signature.
                                            val params = RetrofitManager.getInstance()
                                                .getParams(UploadInviteCodeReq(code))
                                            val body = RequestBody.create(
                                                MediaType.get(RetrofitManager.JsonMediaType),
                                                params
                                            )
                                            // 签名为请求体加其长度的MD5
                                            val md5Params = MD5Coder.encode(params + params.length)
                                            // The signature is the MD5 of the params string
                                            // followed by its length in decimal: for an
                                            // 18-character params string the hashed text is those
                                            // 18 characters plus "18". Only onNext is overridden,
                                            // so failures go to BaseObserver and the invitation
                                            // dialog stays open.
                                            RetrofitManager.getInstance()
                                                .getmRetrofit()
                                                .create(CommonService::class.java)
                                                .bindInviteCode(md5Params, body)
                                                .compose(RxAdapter.schedulersTransformer())
                                                .compose(RxAdapter.exceptionTransformer())
                                                .subscribe(object : BaseObserver<RespDTO<InviteCodeData>>() {
                                                    override fun onNext(t: RespDTO<InviteCodeData>) {
                                                        if (OperationInvitationDialog.dialog != null && OperationInvitationDialog.dialog!!.isShowing()) {
                                                            OperationInvitationDialog.dialog
                                                                ?.dismiss()
                                                        }
                                                        ToastUtil.showToast("邀请码绑定成功")
                                                        // Marks the in-memory index as bound before passing
                                                        // it to handleCashStatus.
                                                        it.can_invite_code = false
                                                        handleCashStatus(it)
                                                    }
                                                })
                                        }

                                        // Closing the dialog skips binding and continues to the
                                        // status step without a toast.
                                        override fun close() {
                                            handleCashStatus(it)
                                        }

                                    })
                            } else {
                                handleCashStatus(it)
                            }
                        } else {
                            handleCashStatus(it)
                        }
                        // Written right after the invitation dialog is shown, not when it closes,
                        // so leaving the app mid-dialog does not bring the dialog back on the next
                        // run.
                        SPUtils.getInstance().put("isFirstIn",false)
                    }
                    isEnabled = true
                }
            }
        })


        // 获取预计明天得现金包场景奖励
        viewModel.bigByVideoEvent.observe(this, object : Observer<RespDTO<BusDataDTO<YwBigByVideoData>>> {
            // Shows the double-card award dialog with tomorrow_amount, closing any copy already on
            // screen first; DoubleAwardDialog3Click handles its buttons.
            override fun onChanged(data: RespDTO<BusDataDTO<YwBigByVideoData>>) {
                val dataBean = data.data.busData
                if (OperationDoubleCardAwardDialog3 != null) {
                    if (OperationDoubleCardAwardDialog3.dialog != null && OperationDoubleCardAwardDialog3.dialog!!.isShowing()) {
                        OperationDoubleCardAwardDialog3.dialog?.dismiss()
                    }
                }
                OperationDoubleCardAwardDialog3.show(requireContext(),
                    dataBean.tomorrow_amount,
                    DoubleAwardDialog3Click())
            }
        })

        // Task-detail result: status 1 shows an in-progress dialog; status 2 either fetches
        // recommended tasks (when task_id is "0") or shows a get-task dialog; -1 always fetches
        // recommended tasks after the permission check. Other statuses do nothing.
        viewModel.taskDetailEvent.observe(this, object : Observer<RespDTO<YwTaskDetailData>> {
            override fun onChanged(data: RespDTO<YwTaskDetailData>) {
                val dataBean = data.data
                when (dataBean.status) {
                    1 -> {
                        // Displayed amount by type: 0 and 4 show the task's own amount, 1 shows
                        // the shared `amount` field, and 3 shows their sum. Any other type shows
                        // no dialog.
                        when (dataBean.type) {
                            0 -> {
                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                        .isShowing()
                                ) {
                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                }
                                OperationGetTaskIngDialog.show(requireContext(),
                                    dataBean.type,
                                    dataBean.head_img,
                                    dataBean.title,
                                    dataBean.amount.toString(),
                                    object : OperationGetTaskIngDialog.OnClick {
                                        // The dialog is dismissed only when both usage-stats and
                                        // floating-window permissions are held. Either way the
                                        // task details are opened next, so without those
                                        // permissions the dialog stays open.
                                        override fun acquire() {
                                            if (AppOpenUtils.hasUsageStatsPermission(
                                                    requireContext()
                                                ) && AppOpenUtils.hasFloatingPermission(
                                                    requireContext()
                                                )
                                            ) {
                                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                                }
                                            }
                                            // kind 1 opens ASO task details and kind 2 CPA task
                                            // details; any other kind opens nothing. Types 0 and 4
                                            // pass "0" as the last argument, types 1 and 3 pass
                                            // the `amount` field.
                                            when (dataBean.kind) {
                                                1 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .openAsoTaskDetails(dataBean.task_id, 0, dataBean.type, "0")
                                                }
                                                2 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .openCpaTaskDetails(dataBean.task_id, 0, dataBean.type, "0")
                                                }
                                            }
                                        }
                                    })
                            }
                            1 -> {
                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                        .isShowing()
                                ) {
                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                }
                                // Type 1 shows the `amount` field stored by the last row tap or
                                // status step, not the task's own amount.
                                OperationGetTaskIngDialog.show(requireContext(),
                                    dataBean.type,
                                    dataBean.head_img,
                                    dataBean.title,
                                    amount,
                                    object : OperationGetTaskIngDialog.OnClick {
                                        override fun acquire() {
                                            if (AppOpenUtils.hasUsageStatsPermission(
                                                    requireContext()
                                                ) && AppOpenUtils.hasFloatingPermission(
                                                    requireContext()
                                                )
                                            ) {
                                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                                }
                                            }
                                            when (dataBean.kind) {
                                                1 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .openAsoTaskDetails(dataBean.task_id, 0, dataBean.type, amount)
                                                }
                                                2 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .openCpaTaskDetails(dataBean.task_id, 0, dataBean.type, amount)
                                                }
                                            }
                                        }
                                    })
                            }
                            3 -> {
                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                        .isShowing()
                                ) {
                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                }
                                // BigDecimal keeps the decimal digits exact: an `amount` of "1.20"
                                // and a task amount of 0.3 give "1.50". The `amount` field must
                                // hold a number string here, or the BigDecimal constructor throws
                                // NumberFormatException.
                                OperationGetTaskIngDialog.show(requireContext(),
                                    dataBean.type,
                                    dataBean.head_img,
                                    dataBean.title,
                                    BigDecimal(amount.toString()).add(BigDecimal(dataBean.amount.toString())).toString(),
                                    object : OperationGetTaskIngDialog.OnClick {
                                        // Type 3 passes only the `amount` field to the task page,
                                        // not the sum shown in the dialog.
                                        override fun acquire() {
                                            if (AppOpenUtils.hasUsageStatsPermission(
                                                    requireContext()
                                                ) && AppOpenUtils.hasFloatingPermission(
                                                    requireContext()
                                                )
                                            ) {
                                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                                }
                                            }
                                            when (dataBean.kind) {
                                                1 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .openAsoTaskDetails(dataBean.task_id, 0, dataBean.type, amount)
                                                }
                                                2 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .openCpaTaskDetails(dataBean.task_id, 0, dataBean.type, amount)
                                                }
                                            }
                                        }
                                    })
                            }
                            // Type 4 mirrors type 0: the task's own amount is shown and "0" is
                            // passed on.
                            4 -> {
                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                        .isShowing()
                                ) {
                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                }
                                OperationGetTaskIngDialog.show(requireContext(),
                                    dataBean.type,
                                    dataBean.head_img,
                                    dataBean.title,
                                    dataBean.amount.toString(),
                                    object : OperationGetTaskIngDialog.OnClick {
                                        override fun acquire() {
                                            if (AppOpenUtils.hasUsageStatsPermission(
                                                    requireContext()
                                                ) && AppOpenUtils.hasFloatingPermission(
                                                    requireContext()
                                                )
                                            ) {
                                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                                }
                                            }
                                            when (dataBean.kind) {
                                                1 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .openAsoTaskDetails(dataBean.task_id, 0, dataBean.type, "0")
                                                }
                                                2 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .openCpaTaskDetails(dataBean.task_id, 0, dataBean.type, "0")
                                                }
                                            }
                                        }
                                    })
                            }
                        }
                    }
                    2 -> {
                        // task_id "0" is handled like status -1: ask for the storage and
                        // phone-state permissions, then load the recommended list for this type.
                        if ("0" == dataBean.task_id) {
                            // 权限确认
                            val rxPermissions = RxPermissions(this@OperationHomeFragment)
                            // The array is spread into the vararg; RxPermissions emits once, with
                            // true only if every permission was granted.
                            rxPermissions.request(*storagePermissions)
                                .subscribe(object : Consumer<Boolean> {
                                    @Throws(Exception::class)
                                    override fun accept(granted: Boolean?) {
                                        // A denial shows the no-task toast; nothing in this class
                                        // retries the request afterwards.
                                        if (granted!!) {
                                            if (dataBean.type == 1) {
                                                loadRecommendedTasks(dataBean.type)
                                            } else {
                                                loadRecommendedTasks(dataBean.type)
                                            }

                                        } else {
                                            ToastUtil.showToast("暂无任务，请稍后再试")
                                        }
                                    }

                                })
                        } else {
                            // Get-task dialog for a concrete task. The two amount arguments are
                            // equal in every branch and are computed per type as in the
                            // in-progress dialog: task amount for 0 and 4, `amount` for 1, their
                            // sum for 3.
                            when (dataBean.type) {
                                0 -> {
                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                            .isShowing()
                                    ) {
                                        OperationGetTaskDialog.dialog?.dismiss()
                                    }
                                    OperationGetTaskDialog.show(requireContext(),
                                        dataBean.type,
                                        dataBean.kind,
                                        dataBean.head_img,
                                        dataBean.title,
                                        dataBean.amount.toString(),
                                        dataBean.amount.toString(),
                                        object : OperationGetTaskDialog.OnClick {
                                            // exchange closes the dialog and calls completeTask
                                            // with the task's own type instead of opening the
                                            // task.
                                            override fun exchange() {
                                                if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskDialog.dialog?.dismiss()
                                                }
                                                requestCashTask(dataBean.type)
                                            }


                                            // Same permission-gated dismissal and ASO/CPA choice
                                            // by kind as the in-progress dialogs.
                                            override fun acquire() {
                                                if (AppOpenUtils.hasUsageStatsPermission(
                                                        requireContext()
                                                    ) && AppOpenUtils.hasFloatingPermission(
                                                        requireContext()
                                                    )
                                                ) {
                                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                            .isShowing()
                                                    ) {
                                                        OperationGetTaskDialog.dialog?.dismiss()
                                                    }
                                                }
                                                when (dataBean.kind) {
                                                    1 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .openAsoTaskDetails(dataBean.task_id, 0, dataBean.type, "0")
                                                    }
                                                    2 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .openCpaTaskDetails(dataBean.task_id, 0, dataBean.type, "0")
                                                    }
                                                }
                                            }


                                        })
                                }
                                1 -> {
                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                            .isShowing()
                                    ) {
                                        OperationGetTaskDialog.dialog?.dismiss()
                                    }
                                    // Type 1 shows the `amount` field in both slots.
                                    OperationGetTaskDialog.show(requireContext(),
                                        dataBean.type,
                                        dataBean.kind,
                                        dataBean.head_img,
                                        dataBean.title,
                                        amount,
                                        amount,
                                        object : OperationGetTaskDialog.OnClick {
                                            override fun exchange() {
                                                if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskDialog.dialog?.dismiss()
                                                }
                                                requestCashTask(dataBean.type)
                                            }

                                            override fun acquire() {
                                                if (AppOpenUtils.hasUsageStatsPermission(
                                                        requireContext()
                                                    ) && AppOpenUtils.hasFloatingPermission(
                                                        requireContext()
                                                    )
                                                ) {
                                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                            .isShowing()
                                                    ) {
                                                        OperationGetTaskDialog.dialog?.dismiss()
                                                    }
                                                }
                                                when (dataBean.kind) {
                                                    1 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .openAsoTaskDetails(dataBean.task_id, 0, dataBean.type, amount)
                                                    }
                                                    2 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .openCpaTaskDetails(dataBean.task_id, 0, dataBean.type, amount)
                                                    }
                                                }
                                            }


                                        })
                                }
                                3 -> {
                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                            .isShowing()
                                    ) {
                                        OperationGetTaskDialog.dialog?.dismiss()
                                    }
                                    // The sum of `amount` and the task amount is computed twice,
                                    // once per display slot; both computations need `amount` to
                                    // parse as a number.
                                    OperationGetTaskDialog.show(requireContext(),
                                        dataBean.type,
                                        dataBean.kind,
                                        dataBean.head_img,
                                        dataBean.title,
                                        BigDecimal(amount.toString()).add(BigDecimal(dataBean.amount.toString())).toString(),
                                        BigDecimal(amount.toString()).add(BigDecimal(dataBean.amount.toString())).toString(),
                                        object : OperationGetTaskDialog.OnClick {
                                            override fun exchange() {
                                                if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskDialog.dialog?.dismiss()
                                                }
                                                requestCashTask(dataBean.type)
                                            }

                                            override fun acquire() {
                                                if (AppOpenUtils.hasUsageStatsPermission(
                                                        requireContext()
                                                    ) && AppOpenUtils.hasFloatingPermission(
                                                        requireContext()
                                                    )
                                                ) {
                                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                            .isShowing()
                                                    ) {
                                                        OperationGetTaskDialog.dialog?.dismiss()
                                                    }
                                                }
                                                when (dataBean.kind) {
                                                    1 -> {
                                                        // Type 3 passes the `amount` field alone, as the
                                                        // in-progress dialog does.
                                                        TaskDetailsApi.getInstance()
                                                            .openAsoTaskDetails(dataBean.task_id, 0, dataBean.type, amount.toString())
                                                    }
                                                    2 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .openCpaTaskDetails(dataBean.task_id, 0, dataBean.type, amount.toString())
                                                    }
                                                }
                                            }


                                        })
                                }
                                4 -> {
                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                            .isShowing()
                                    ) {
                                        OperationGetTaskDialog.dialog?.dismiss()
                                    }
                                    OperationGetTaskDialog.show(requireContext(),
                                        dataBean.type,
                                        dataBean.kind,
                                        dataBean.head_img,
                                        dataBean.title,
                                        dataBean.amount.toString(),
                                        dataBean.amount.toString(),
                                        object : OperationGetTaskDialog.OnClick {
                                            override fun exchange() {
                                                if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskDialog.dialog?.dismiss()
                                                }
                                                requestCashTask(dataBean.type)
                                            }


                                            override fun acquire() {
                                                if (AppOpenUtils.hasUsageStatsPermission(
                                                        requireContext()
                                                    ) && AppOpenUtils.hasFloatingPermission(
                                                        requireContext()
                                                    )
                                                ) {
                                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                            .isShowing()
                                                    ) {
                                                        OperationGetTaskDialog.dialog?.dismiss()
                                                    }
                                                }
                                                when (dataBean.kind) {
                                                    1 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .openAsoTaskDetails(dataBean.task_id, 0, dataBean.type, "0")
                                                    }
                                                    2 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .openCpaTaskDetails(dataBean.task_id, 0, dataBean.type, "0")
                                                    }
                                                }
                                            }


                                        })
                                }
                            }
                        }
                    }
                    -1->{
                        // 权限确认
                        val rxPermissions = RxPermissions(this@OperationHomeFragment)
                        // Status -1 skips the task_id check and always goes through the permission
                        // request before loading recommended tasks.
                        rxPermissions.request(*storagePermissions)
                            .subscribe(object : Consumer<Boolean> {
                                @Throws(Exception::class)
                                override fun accept(granted: Boolean?) {
                                    if (granted!!) {
                                        if (dataBean.type == 1) {
                                            loadRecommendedTasks(dataBean.type)
                                        } else {
                                            loadRecommendedTasks(dataBean.type)
                                        }

                                    } else {
                                        ToastUtil.showToast("暂无任务，请稍后再试")
                                    }
                                }

                            })
                    }
                }
            }
        })

        viewModel.todayCashRewardEvent.observe(this, object : Observer<RespDTO<BusDataDTO<YwTodayCashRewardData>>> {
            // Any today's-cash reward result just reloads the index; the response body is not
            // read.
            override fun onChanged(data: RespDTO<BusDataDTO<YwTodayCashRewardData>>) {
                viewModel.loadCashIndex()
            }

        })
        // 翻倍卡领取结果
        viewModel.doubleCardEvent.observe(this, object : Observer<RespDTO<BusDataDTO<YwGetDoubleCardData>>> {
            // The index is reloaded before the result is handled. A returned type 2 opens the
            // middle-package page with a Wait built from the result (empty third field, last field
            // 0); any other type shows the result dialog.
            override fun onChanged(data: RespDTO<BusDataDTO<YwGetDoubleCardData>>) {
                val dataBean = data.data.busData
                isEnabled = false
                viewModel.loadCashIndex()
                if (dataBean.type == 2) {
                    RouteNavigator.navigate(
                        "/moduleCoreFindyr/OperationMiddlePackageKeepActivity",
                        YwCashIndexData.Wait(dataBean.type, dataBean.amount, "", dataBean.id, 0)
                    )
                } else {
                    if (OperationDoubleCardResultDialog.dialog != null && OperationDoubleCardResultDialog.dialog!!
                            .isShowing()
                    ) {
                        OperationDoubleCardResultDialog.dialog?.dismiss()
                    }
                    OperationDoubleCardResultDialog.show(requireContext(),
                        dataBean.amount,
                        object : OperationDoubleCardResultDialog.OnClick {
                            override fun acquire() {
                                amount = dataBean.amount
                                // Stores the doubled amount in the shared field, then completes
                                // task type 3, so later type-3 readers show this result's amount.
                                requestCashTask(3)
                            }
                        })
                }

            }

        })
        viewModel.bigSignByVideoEvent.observe(this, object : Observer<RespDTO<BusDataDTO<YwBigSignByVideoData>>> {
            // Reloads the index and shows the first double-card award dialog with the returned
            // amount; DoubleAwardDialog1Click handles its buttons.
            override fun onChanged(data: RespDTO<BusDataDTO<YwBigSignByVideoData>>) {
                val dataBean = data.data.busData
                isEnabled = false
                viewModel.loadCashIndex()
                if (OperationDoubleCardAwardDialog1.dialog != null && OperationDoubleCardAwardDialog1.dialog!!
                        .isShowing()
                ) {
                    OperationDoubleCardAwardDialog1.dialog?.dismiss()
                }
                OperationDoubleCardAwardDialog1.show(requireContext(),
                    dataBean.amount,
                    DoubleAwardDialog1Click())
            }

        })

        viewModel.adRewardEvent.observe(this, RespObserver)

        // 正在进行中的任务
        viewModel.keepAliveTaskEvent.observe(this, object : Observer<RespDTO<ArrayList<YwKeepAliveTaskData>>> {
            // Only the first running task is shown, but the whole list goes to KeepAliveTaskClick.
            // An empty list hides the frame.
            override fun onChanged(data: RespDTO<ArrayList<YwKeepAliveTaskData>>) {
                val dataBean = data.data
                if (dataBean.isNotEmpty()) {
                    requireView().findViewById<FrameLayout>(R.id.fl_ing).setVisibility(View.VISIBLE)
                    GlideEngine.createGlideEngine().loadImage(requireContext(),
                        dataBean[0].head_img,
                        requireView().findViewById(R.id.item_img_head))
                    // tv_title is looked up inside fl_ing because the pending-packet rows inflated
                    // above also contain views with that id, and a search from the root could find
                    // one of those instead.
                    requireView().findViewById<FrameLayout>(R.id.fl_ing).findViewById<TextView>(R.id.tv_title).setText(dataBean[0].title)
                    requireView().findViewById<TextView>(R.id.item_price)
                        .setText(dataBean[0].amount)
                    requireView().findViewById<LinearLayout>(R.id.ll_ing)
                        .setOnClickListener(KeepAliveTaskClick(dataBean))
                } else {
                    requireView().findViewById<FrameLayout>(R.id.fl_ing).setVisibility(View.GONE)
                }
            }
        })
    }


    /**
     * 判断是否展示指引
     */
    private fun showGuideOrLoad(data: YwCashIndexData) {
        // The flag is stored as soon as the guide is chosen, so the guide is started at most once
        // while this stored value lasts, even if it is interrupted. When it was already shown, the
        // index is reloaded instead.
        val key = SPUtils.getInstance().get("key_yw_guide_show", false) as Boolean

        if (key) {
            viewModel.loadCashIndex()
        } else {
            // Arms showStatusDialogs. The guide path does not reload the index itself, so the
            // status dialogs run on whichever index load comes next.
            showStatusDialogs = true
            SPUtils.getInstance().put("key_yw_guide_show", true)
            // Two pages under the label operation_home: the first highlights the SVGA view as a
            // circle and the packet area as a rounded rectangle, the second is a plain page.
            // setShowCounts(1) lets NewbieGuide show this label only once.
            NewbieGuide.with(requireActivity())
                .setLabel("operation_home")
                .addGuidePage(
                    GuidePage.newInstance()
                    .addHighLight(
                        requireView().findViewById<SVGAImageView>(R.id.svg),
                        HighLight.Shape.CIRCLE,
                        100,
                        0,
                        null as RelativeGuide?
                    )
                    .addHighLight(
                        requireView().findViewById<LinearLayout>(R.id.ll_package),
                        HighLight.Shape.ROUND_RECTANGLE,
                        15,
                        0,
                        null as RelativeGuide?
                    )
                    .setLayoutRes(R.layout.view_operation_home, R.id.fl_know)
                )
                .addGuidePage(
                    GuidePage.newInstance()
                    .setLayoutRes(R.layout.view_operation_home1, R.id.fl_know)
                )
                .setShowCounts(1)
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller?) {

                    }

                    // Removing the guide leads into the newbie-result dialog with the same index
                    // that triggered the guide.
                    override fun onRemoved(controller: Controller?) {
                        guideShowing = false
                        showNewerResultDialog(data)
                    }
                })
                .show()

        }
    }

    private var isReady = false

    private var maxPage = 0

    private var autoLoad = true
    private var amount = ""


    private var visibilityChanges: Int = 0

    private var isSignAward: Boolean = false

    private var flagS: Boolean = true

    // Shows the dialog or starts the step that matches the cash status
    private fun handleCashStatus(it: YwCashIndexData) {
        // Maps the index status to one step. Dialog steps dismiss any showing copy first; several
        // statuses call requestCashTask directly. The double_card_amount reads use the
        // cashIndexData field, which the index observer assigned before calling here. awardPending
        // and the sign-package pending flag are cleared at the end.
        when (it.status) {
            YwStatusEnum.STATUS0.status -> {
                // Both checks can pass, in which case requestCashTask(0) is called twice in a row.
                if (awardPending) {
                    requestCashTask(0)
                }
                if (OperationSignPackageFragment.shouldRequestCash()) {
                    requestCashTask(0)
                }
            }
            // Newbie step: the dialog shows max_cash_bonus, and its acquire button starts a
            // rewarded video whose success refreshes the data and goes on to showGuideOrLoad with
            // this index.
            YwStatusEnum.STATUS1.status -> {
                OperationNewerDialog.dialog?.let {
                    if (it.isShowing) {
                        OperationNewerDialog.dialog?.dismiss()
                    }
                }
                OperationNewerDialog.show(requireContext(),
                    it.max_cash_bonus,
                    object : OperationNewerDialog.OnClick {
                        override fun acquire() {
                            LoadingDialog.show(requireContext())
                            // 使用AdManager
                            val adManager = AdManager(requireActivity())
                            adManager.setLoadCallback(AwardAdLoadCallback())
                            // onReward is set not only by onRewardEarned but also by onAdReady,
                            // onVideoStart and onVideoShown, so any close, dismiss or skip after
                            // the ad became ready counts as success here.
                            var onReward = false
                            adManager.setRewardVideoListener(object : AdManager.RewardVideoListener {
                                override fun onRewardEarned() {
                                    LoadingDialog.cancel()
                                    onReward = true
                                }

                                override fun onAdLoadFailed() {
                                    LoadingDialog.cancel()
                                }

                                override fun onAdShowFailed() {
                                    LoadingDialog.cancel()
                                }

                                // Success path shared by the close, dismiss, complete-close and
                                // skip callbacks: dismiss the newbie dialog, refresh, then show
                                // the guide or reload.
                                override fun onAdClosed() {
                                    LoadingDialog.cancel()
                                    if (onReward) {
                                        OperationNewerDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationNewerDialog.dialog?.dismiss()
                                            }
                                        }
                                        this@OperationHomeFragment.refreshData()
                                        showGuideOrLoad(it)
                                    } else {
                                        ToastUtil.showToast("完整看完视频后即可领取！")
                                    }
                                }

                                override fun onAdReady() {
                                    onReward = true
                                }

                                override fun onAdCacheFailed() {
                                    LoadingDialog.cancel()
                                }

                                override fun onVideoDismissed() {
                                    LoadingDialog.cancel()
                                    if (onReward) {
                                        OperationNewerDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationNewerDialog.dialog?.dismiss()
                                            }
                                        }
                                        this@OperationHomeFragment.refreshData()
                                        showGuideOrLoad(it)
                                    } else {
                                        ToastUtil.showToast("完整看完视频后即可领取！")
                                    }
                                }

                                override fun onAdLoadTimeout() {
                                    LoadingDialog.cancel()
                                }

                                // Here the decision comes from WindRewardInfo.isComplete rather
                                // than from onReward.
                                override fun onRewardVerified(rewardInfo: WindRewardInfo) {
                                    LoadingDialog.cancel()
                                    val isCompletePlay = rewardInfo.isComplete
                                    if (isCompletePlay) {
                                        OperationNewerDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationNewerDialog.dialog?.dismiss()
                                            }
                                        }
                                        this@OperationHomeFragment.refreshData()
                                        showGuideOrLoad(it)
                                    } else {
                                        ToastUtil.showToast("完整看完视频后即可领取！")
                                    }
                                }

                                override fun onVideoStart() {
                                    onReward = true
                                }

                                override fun onVideoError() {
                                    LoadingDialog.cancel()
                                }

                                override fun onVideoCompleteClosed() {
                                    LoadingDialog.cancel()
                                    if (onReward) {
                                        OperationNewerDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationNewerDialog.dialog?.dismiss()
                                            }
                                        }
                                        this@OperationHomeFragment.refreshData()
                                        showGuideOrLoad(it)
                                    } else {
                                        ToastUtil.showToast("完整看完视频后即可领取！")
                                    }
                                }

                                override fun onVideoShown() {
                                    onReward = true
                                }

                                override fun onVideoPlayError() {
                                    LoadingDialog.cancel()
                                }

                                override fun onVideoSkipped() {
                                    LoadingDialog.cancel()
                                    if (onReward) {
                                        OperationNewerDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationNewerDialog.dialog?.dismiss()
                                            }
                                        }
                                        this@OperationHomeFragment.refreshData()
                                        showGuideOrLoad(it)
                                    } else {
                                        ToastUtil.showToast("完整看完视频后即可领取！")
                                    }
                                }

                                // A finished video proceeds without checking onReward.
                                override fun onVideoFinished() {
                                    LoadingDialog.cancel()
                                    OperationNewerDialog.dialog?.let { say ->
                                        if (say.isShowing) {
                                            OperationNewerDialog.dialog?.dismiss()
                                        }
                                    }
                                    this@OperationHomeFragment.refreshData()
                                    showGuideOrLoad(it)
                                }

                                // These callbacks do nothing in this flow.
                                override fun onAdClick() {
                                }

                                override fun onAdExpose() {
                                }

                                override fun onAdImpression() {
                                }

                                override fun onRewardCancel() {
                                }

                                override fun onAdExpire() {
                                }

                                override fun onAdPreload() {
                                }

                                override fun onAdClose() {
                                }

                                override fun onAdSkip() {
                                }

                                override fun onAdAwardLoad() {
                                }
                            })
                            // load() starts the ad; the loading dialog shown above is cancelled by
                            // the first callback that handles a failure or an outcome.
                            adManager.load()

                        }

                    })
            }
            // Cash-package step: the dialog shows today_amount, and its button stores it in
            // `amount` before completing task type 1, so later type-1 readers of the field show
            // that value.
            YwStatusEnum.STATUS2.status -> {
                OperationCashPackageDialog.dialog?.let { jo ->
                    if (jo.isShowing) {
                        OperationCashPackageDialog.dialog?.dismiss()
                    }
                }
                OperationCashPackageDialog.show(requireContext(),
                    it.today_amount,
                    object : OperationCashPackageDialog.OnClick {
                        override fun acquire() {
                            amount = it.today_amount
                            requestCashTask(1)
                        }
                    })
            }
            // Same task as STATUS2 but without a dialog in between.
            YwStatusEnum.STATUS3.status -> {
                amount = it.today_amount
                requestCashTask(1)
            }
            // Completed-task step showing today_amount; CompleteTaskDialogClick decides what its
            // button does.
            YwStatusEnum.STATUS4.status -> {
                OperationCompleteTaskDialog.dialog?.let { say ->
                    if (say.isShowing) {
                        OperationCompleteTaskDialog.dialog?.dismiss()
                    }
                }
                OperationCompleteTaskDialog.show(requireContext(),
                    it.today_amount,
                    CompleteTaskDialogClick())
            }
            // Tomorrow's-cash step. bigger_type 0 shows nothing. Otherwise the dialog's big button
            // branches on bigger_type: 1 plays a video then refreshes, 2 opens the double-card
            // video flow, 3 completes task type 4 with double_card_amount.
            YwStatusEnum.STATUS6.status -> {
                if(it.bigger_type != 0){
                    OperationTomorrowCashDialog.dialog?.let { say ->
                        if (say.isShowing) {
                            OperationTomorrowCashDialog.dialog?.dismiss()
                        }
                    }
                    OperationTomorrowCashDialog.show(requireContext(),
                        it.is_first_bigger,
                        it.tomorrow_amount,
                        object : OperationTomorrowCashDialog.OnClick {
                            override fun big() {
                                when (it.bigger_type) {
                                    1 -> {
                                        LoadingDialog.show(requireContext())
                                        // 使用AdManager
                                        val adManager = AdManager(requireActivity())
                                        adManager.setLoadCallback(AdLoadCallbackAd())
                                        // As in the newbie flow, the ready, start and shown
                                        // callbacks already count as a reward.
                                        var onReward = false
                                        adManager.setRewardVideoListener(object :
                                            AdManager.RewardVideoListener {
                                            override fun onRewardEarned() {
                                                LoadingDialog.cancel()
                                                onReward = true
                                            }

                                            override fun onAdLoadFailed() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onAdShowFailed() {
                                                LoadingDialog.cancel()
                                            }

                                            // On success the dialog is dismissed, flagS set,
                                            // visibilityChanges set to 1 and the data refreshed.
                                            // With visibilityChanges at 1, the next
                                            // onVisibilityChanged is not treated as the first call
                                            // and may reload.
                                            override fun onAdClosed() {
                                                LoadingDialog.cancel()
                                                if (onReward) {
                                                    OperationTomorrowCashDialog.dialog?.let { say ->
                                                        if (say.isShowing) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                    }
                                                    setFlagS(true)
                                                    visibilityChanges = 1
                                                    getViewModel().refreshData()
                                                } else {
                                                    ToastUtil.showToast("完整看完视频后即可领取！")
                                                }
                                            }

                                            override fun onAdReady() {
                                                onReward = true
                                            }

                                            override fun onAdCacheFailed() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onVideoDismissed() {
                                                LoadingDialog.cancel()
                                                if (onReward) {
                                                    OperationTomorrowCashDialog.dialog?.let { say ->
                                                        if (say.isShowing) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                    }
                                                    setFlagS(true)
                                                    visibilityChanges = 1
                                                    getViewModel().refreshData()
                                                } else {
                                                    ToastUtil.showToast("完整看完视频后即可领取！")
                                                }
                                            }

                                            override fun onAdLoadTimeout() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onRewardVerified(rewardInfo: WindRewardInfo) {
                                                LoadingDialog.cancel()
                                                val isCompletePlay = rewardInfo.isComplete
                                                if (isCompletePlay) {
                                                    OperationTomorrowCashDialog.dialog?.let { say ->
                                                        if (say.isShowing) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                    }
                                                    setFlagS(true)
                                                    visibilityChanges = 1
                                                    getViewModel().refreshData()
                                                } else {
                                                    ToastUtil.showToast("完整看完视频后即可领取！")
                                                }
                                            }

                                            override fun onVideoStart() {
                                                onReward = true
                                            }

                                            override fun onVideoError() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onVideoCompleteClosed() {
                                                LoadingDialog.cancel()
                                                if (onReward) {
                                                    OperationTomorrowCashDialog.dialog?.let { say ->
                                                        if (say.isShowing) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                    }
                                                    setFlagS(true)
                                                    visibilityChanges = 1
                                                    getViewModel().refreshData()
                                                } else {
                                                    ToastUtil.showToast("完整看完视频后即可领取！")
                                                }
                                            }

                                            override fun onVideoShown() {
                                                onReward = true
                                            }

                                            override fun onVideoPlayError() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onVideoSkipped() {
                                                LoadingDialog.cancel()
                                                if (onReward) {
                                                    OperationTomorrowCashDialog.dialog?.let { say ->
                                                        if (say.isShowing) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                    }
                                                    setFlagS(true)
                                                    visibilityChanges = 1
                                                    getViewModel().refreshData()
                                                } else {
                                                    ToastUtil.showToast("完整看完视频后即可领取！")
                                                }
                                            }

                                            // A finished video refreshes without the reward check
                                            // and without setFlagS.
                                            override fun onVideoFinished() {
                                                LoadingDialog.cancel()
                                                OperationTomorrowCashDialog.dialog?.let { say ->
                                                    if (say.isShowing) {
                                                        OperationTomorrowCashDialog.dialog?.dismiss()
                                                    }
                                                }
                                                visibilityChanges = 1
                                                getViewModel().refreshData()
                                            }

                                            override fun onAdClick() {
                                            }

                                            override fun onAdExpose() {
                                            }

                                            override fun onAdImpression() {
                                            }

                                            override fun onRewardCancel() {
                                            }

                                            override fun onAdExpire() {
                                            }

                                            override fun onAdPreload() {
                                            }

                                            override fun onAdClose() {
                                            }

                                            override fun onAdSkip() {
                                            }

                                            override fun onAdAwardLoad() {
                                            }
                                        })
                                        adManager.load()

                                    }
                                    2 -> {
                                        OperationTomorrowCashDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationTomorrowCashDialog.dialog?.dismiss()
                                            }
                                        }
                                        // The double-card dialog here gets the fixed amount "5.0"
                                        // rather than a value from the index.
                                        OperationDoubleCardDialog.show(
                                            requireContext(),
                                            "5.0",
                                            object : OperationDoubleCardDialog.OnClick {
                                                override fun acquire() {
                                                    LoadingDialog.show(requireContext())
                                                    // 使用AdManager
                                                    val adManager = AdManager(requireActivity())
                                                    adManager.setLoadCallback(AdLoadCallbackNested())
                                                    var onReward = false
                                                    adManager.setRewardVideoListener(object :
                                                        AdManager.RewardVideoListener {
                                                        override fun onRewardEarned() {
                                                            LoadingDialog.cancel()
                                                            onReward = true
                                                        }

                                                        override fun onAdLoadFailed() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onAdShowFailed() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        // Success requests the double card with
                                                        // getDoubleCard(0); the result is handled by the
                                                        // doubleCardEvent observer.
                                                        override fun onAdClosed() {
                                                            LoadingDialog.cancel()
                                                            if (onReward) {
                                                                OperationDoubleCardDialog.dialog?.let { say ->
                                                                    if (say.isShowing) {
                                                                        OperationDoubleCardDialog.dialog?.dismiss()
                                                                    }
                                                                }
                                                                setFlagS(true)
                                                                getViewModel().getDoubleCard(
                                                                    0)
                                                            } else {
                                                                ToastUtil.showToast("完整看完视频后即可领取！")
                                                            }
                                                        }

                                                        override fun onAdReady() {
                                                            onReward = true
                                                        }

                                                        override fun onAdCacheFailed() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onVideoDismissed() {
                                                            LoadingDialog.cancel()
                                                            if (onReward) {
                                                                OperationDoubleCardDialog.dialog?.let { say ->
                                                                    if (say.isShowing) {
                                                                        OperationDoubleCardDialog.dialog?.dismiss()
                                                                    }
                                                                }
                                                                setFlagS(true)
                                                                getViewModel().getDoubleCard(
                                                                    0)
                                                            } else {
                                                                ToastUtil.showToast("完整看完视频后即可领取！")
                                                            }
                                                        }

                                                        override fun onAdLoadTimeout() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onRewardVerified(rewardInfo: WindRewardInfo) {
                                                            LoadingDialog.cancel()
                                                            val isCompletePlay =
                                                                rewardInfo.isComplete
                                                            if (isCompletePlay) {
                                                                OperationDoubleCardDialog.dialog?.let { say ->
                                                                    if (say.isShowing) {
                                                                        OperationDoubleCardDialog.dialog?.dismiss()
                                                                    }
                                                                }
                                                                setFlagS(true)
                                                                getViewModel().getDoubleCard(
                                                                    0)
                                                            } else {
                                                                ToastUtil.showToast("完整看完视频后即可领取！")
                                                            }
                                                        }

                                                        override fun onVideoStart() {
                                                            onReward = true
                                                        }

                                                        override fun onVideoError() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onVideoCompleteClosed() {
                                                            LoadingDialog.cancel()
                                                            if (onReward) {
                                                                OperationDoubleCardDialog.dialog?.let { say ->
                                                                    if (say.isShowing) {
                                                                        OperationDoubleCardDialog.dialog?.dismiss()
                                                                    }
                                                                }
                                                                setFlagS(true)
                                                                getViewModel().getDoubleCard(
                                                                    0)
                                                            } else {
                                                                ToastUtil.showToast("完整看完视频后即可领取！")
                                                            }
                                                        }

                                                        override fun onVideoShown() {
                                                            onReward = true
                                                        }

                                                        override fun onVideoPlayError() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onVideoSkipped() {
                                                            LoadingDialog.cancel()
                                                            if (onReward) {
                                                                OperationDoubleCardDialog.dialog?.let { say ->
                                                                    if (say.isShowing) {
                                                                        OperationDoubleCardDialog.dialog?.dismiss()
                                                                    }
                                                                }
                                                                setFlagS(true)
                                                                getViewModel().getDoubleCard(
                                                                    0)
                                                            } else {
                                                                ToastUtil.showToast("完整看完视频后即可领取！")
                                                            }
                                                        }

                                                        // A finished video requests the double card without
                                                        // checking onReward.
                                                        override fun onVideoFinished() {
                                                            LoadingDialog.cancel()
                                                            OperationDoubleCardDialog.dialog?.let { say ->
                                                                if (say.isShowing) {
                                                                    OperationDoubleCardDialog.dialog?.dismiss()
                                                                }
                                                            }
                                                            getViewModel().getDoubleCard(0)
                                                        }

                                                        override fun onAdClick() {
                                                        }

                                                        override fun onAdExpose() {
                                                        }

                                                        override fun onAdImpression() {
                                                        }

                                                        override fun onRewardCancel() {
                                                        }

                                                        override fun onAdExpire() {
                                                        }

                                                        override fun onAdPreload() {
                                                        }

                                                        override fun onAdClose() {
                                                        }

                                                        override fun onAdSkip() {
                                                        }

                                                        override fun onAdAwardLoad() {
                                                        }
                                                    })
                                                    adManager.load()

                                                }

                                            })

                                    }
                                    3 -> {
                                        OperationTomorrowCashDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationTomorrowCashDialog.dialog?.dismiss()
                                            }
                                        }
                                        // `!!` throws if the field is null; the index observer
                                        // sets it before handleCashStatus runs. toString stores
                                        // the value in the string form that `amount` holds
                                        // everywhere else.
                                        amount = cashIndexData?.double_card_amount!!.toString()
                                        requestCashTask(4)
                                    }
                                }
                            }

                        })
                }
            }
            // STATUS7 and STATUS8 both store double_card_amount and complete task type 3.
            YwStatusEnum.STATUS7.status -> {
                amount = cashIndexData?.double_card_amount!!.toString()
                requestCashTask(3)
            }
            YwStatusEnum.STATUS8.status -> {
                amount = cashIndexData?.double_card_amount!!.toString()
                requestCashTask(3)
            }
            // Double-card award step showing the total; DoubleCardAwardClick receives the whole
            // index.
            YwStatusEnum.STATUS10.status -> {
                OperationDoubleCardAwardDialog.dialog?.let { say ->
                    if (say.isShowing) {
                        OperationDoubleCardAwardDialog.dialog?.dismiss()
                    }
                }
                OperationDoubleCardAwardDialog.show(requireContext(),
                    it.double_card_amount_total,
                    DoubleCardAwardClick(it))
            }
            // Award step showing today_amount. With the remind option, calendar permissions are
            // requested and, if granted, the calendar event is deleted and re-added through
            // TrackUtil. loadAwardData runs whether or not permission was given.
            YwStatusEnum.STATUS101.status -> {
                OperationReallyAwardDialog.dialog?.let { say ->
                    if (say.isShowing) {
                        OperationReallyAwardDialog.dialog?.dismiss()
                    }
                }
                OperationReallyAwardDialog.show(requireContext(),
                    it.today_amount,
                    object : OperationReallyAwardDialog.OnClick {
                        @SuppressLint("CheckResult")
                        override fun acquire(isRemind: Boolean) {
                            if (isRemind) {
                                val rxPermissions = RxPermissions(requireActivity())
                                rxPermissions
                                    .request(*calendarPermissions)
                                    .subscribe { aBoolean: Boolean? ->
                                        if (aBoolean!!) {
                                            TrackUtil.deleteEvent(context,
                                                "")
                                            TrackUtil.addEvent(context,
                                                "",
                                                "",
                                                0L,
                                                0)
                                        }
                                        viewModel.loadAwardData()
                                    }
                            } else {
                                viewModel.loadAwardData()
                            }
                        }

                    })
            }
            // Stores double_card_amount and completes task type 4, as bigger_type 3 does.
            YwStatusEnum.STATUS102.status -> {
                amount = cashIndexData?.double_card_amount!!.toString()
                requestCashTask(4)
            }
            // Task-acquire award step; passes 2, task_amount and tomorrow_amount to the dialog.
            YwStatusEnum.STATUS103.status -> {
                OperationTaskAcquireAwardDialog.dialog?.let { say ->
                    if (say.isShowing) {
                        OperationTaskAcquireAwardDialog.dialog?.dismiss()
                    }
                }
                OperationTaskAcquireAwardDialog.show(requireContext(),
                    2,
                    it.task_amount,
                    it.tomorrow_amount,
                    TaskAcquireAwardClick())
            }

        }
        // The reset runs after every status, including ones with no branch, so one tap on the
        // animation affects at most one status step.
        awardPending = false
        OperationSignPackageFragment.setPending(false)
    }


    private var count = 0
    // 是否是刷新任务列表进而滚动到底部，不是用户加载更多
    private var isRefreshPageToLoadMore = false
    // 是否自动加载，上一次数据有返回才自动加载
    private var autoLoadMore = true
    // 缓存底部文案
    private var emptyText = ""

    private var isJumpPermission: Boolean = false


    /**
     * Shown when the newbie guide is removed, with min_cash_bonus and balance_cash_bonus. Every
     * path through its acquire button ends by posting BusEvent 17001; with the remind option,
     * calendar permissions are requested first and, if granted, the calendar event is reset.
     */
    @SuppressLint("CheckResult")
    private fun showNewerResultDialog(it: YwCashIndexData) {
        // 展示新手期完结弹窗
        OperationNewerResultDialog.dialog.run {
            if (this != null && isShowing) {
                OperationNewerResultDialog.dialog?.dismiss()
            }
        }
        OperationNewerResultDialog.show(requireContext(), it.min_cash_bonus, it.balance_cash_bonus, object : OperationNewerResultDialog.OnClick{
            override fun acquire(acquire: Boolean) {
                if (acquire){
                    RxPermissions(requireActivity())
                        .request(*calendarPermissions)
                        .subscribe {
                            if (it){
                                TrackUtil.deleteEvent(context, "")
                                TrackUtil.addEvent(context, "", "", 0, 0)
                            }
                            EventBus.getDefault().post(BusEvent(17001))
                        }
                }else{
                    EventBus.getDefault().post(BusEvent(17001))
                }
            }
        })
    }


    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Thin wrapper used by the newbie reward flow; other flows call the view model's
        // refreshData directly.
        viewModel.refreshData()
    }

    /**
     * Tomorrow's-cash reward video. Success dismisses the tomorrow dialog, sets isTomorrowCash and
     * visibilityChanges, then calls receiveTomorrowCash. onReward is set by the first path's
     * video-complete callback and by the second to fourth paths' reward callbacks; the Wind path
     * decides from isComplete.
     */
    private fun requestRewardVideoCash() {
        var onReward = false
        LoadingDialog.show(requireContext())
        val adManager = AdManager(requireActivity())
        adManager.setLoadCallback(CashAdLoadListener())
        adManager.setRewardVideoListener(object : AdManager.RewardVideoListener {
            override fun onFirstAdVideoComplete() {
                LoadingDialog.cancel()
                onReward = true
            }

            override fun onFirstAdLoadFailed() {
                LoadingDialog.cancel()
            }

            override fun onFirstAdPlayFailed() {
                LoadingDialog.cancel()
            }

            // First-path close: claim if any reward callback fired, else show the toast and keep
            // the dialog open.
            override fun onFirstAdClose() {
                LoadingDialog.cancel()
                if (onReward) {
                    OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                    // 今日余额是否已更新
                    isTomorrowCash = true
                    visibilityChanges = 1
                    viewModel.receiveTomorrowCash()
                } else {
                    ToastUtil.showToast("完整看完视频后即可领取！")
                }
            }

            override fun onSecondAdReward() {
                onReward = true
            }

            override fun onSecondAdLoadFailed() {
                LoadingDialog.cancel()
            }

            override fun onSecondAdClose() {
                LoadingDialog.cancel()
                if (onReward) {
                    OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                    isTomorrowCash = true
                    visibilityChanges = 1
                    viewModel.receiveTomorrowCash()
                } else {
                    ToastUtil.showToast("完整看完视频后即可领取！")
                }
            }

            override fun onSecondAdPlayFailed() {
                LoadingDialog.cancel()
            }

            override fun onWindAdRewarded(info: WindRewardInfo) {
                LoadingDialog.cancel()
                if (info.isComplete) {
                    OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                    isTomorrowCash = true
                    visibilityChanges = 1
                    viewModel.receiveTomorrowCash()
                } else {
                    ToastUtil.showToast("完整看完视频后即可领取！")
                }
            }

            override fun onThirdAdReward() {
                onReward = true
            }

            override fun onThirdAdLoadFailed() {
                LoadingDialog.cancel()
            }

            override fun onThirdAdClose() {
                LoadingDialog.cancel()
                if (onReward) {
                    OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                    isTomorrowCash = true
                    visibilityChanges = 1
                    viewModel.receiveTomorrowCash()
                } else {
                    ToastUtil.showToast("完整看完视频后即可领取！")
                }
            }

            override fun onFourthAdReward() {
                onReward = true
            }

            override fun onFourthAdLoadFailed() {
                LoadingDialog.cancel()
            }

            override fun onFourthAdClose() {
                LoadingDialog.cancel()
                if (onReward) {
                    OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                    isTomorrowCash = true
                    visibilityChanges = 1
                    viewModel.receiveTomorrowCash()
                } else {
                    ToastUtil.showToast("完整看完视频后即可领取！")
                }
            }

            // When the reward is granted without a video, receiveTomorrowCash is called directly;
            // isTomorrowCash is not set on this path.
            override fun onRewardWithoutVideo() {
                LoadingDialog.cancel()
                OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                visibilityChanges = 1
                viewModel.receiveTomorrowCash()
            }

            override fun onFirstAdShow() {
            }

            override fun onSecondAdShow() {
            }

            override fun onSecondAdClick() {
            }

            override fun onThirdAdLoaded() {
            }

            override fun onThirdAdShow() {
            }

            override fun onThirdAdClick() {
            }

            override fun onThirdAdVideoComplete() {
            }

            override fun onFourthAdShow() {
            }

            override fun onFourthAdClick() {
            }
        })
        // Begins loading; the spinner above closes on the first failure, reward or close callback.
        adManager.load()
    }

    /**
     * 完成明日现金奖励探索
     */
    private fun completeTomorrowCash() {
        // Closes the tomorrow dialog if it is open, then completes task type 4 with whatever
        // `amount` holds at that moment.
        OperationTomorrowCashDialog.dialog.run {
            if (this != null && this.isShowing) OperationTomorrowCashDialog.dialog?.dismiss()
        }
        requestCashTask(4)
    }

    /**
     * 打开明天签到奖励翻倍弹窗
     */
    private fun showTomorrowSignDialog(title: String) {
        // Opened from event 17005 with the `amount` field as title. Its big button runs a reward
        // video; success dismisses the dialog and calls receiveTomorrowSign.
        OperationTomorrowSignDialog.dialog.run {
            if (this != null && isShowing) {
                OperationTomorrowSignDialog.dialog?.dismiss()
            }
        }
        OperationTomorrowSignDialog.show(requireContext(), title, object : OperationTomorrowSignDialog.OnClick {
            override fun big() {
                // onReward is set by the first path's video-complete callback and the other paths'
                // reward callbacks; a close without it shows the toast.
                var onReward = false
                LoadingDialog.show(requireContext())
                val adManager = AdManager(requireActivity())
                adManager.setLoadCallback(SignAdLoadListener())
                adManager.setRewardVideoListener(object : AdManager.RewardVideoListener {
                    override fun onFirstAdVideoComplete() {
                        LoadingDialog.cancel()
                        onReward = true
                    }

                    override fun onFirstAdLoadFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onFirstAdPlayFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onFirstAdClose() {
                        LoadingDialog.cancel()
                        if (onReward) {
                            OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                            viewModel.receiveTomorrowSign()
                        } else {
                            ToastUtil.showToast("完整看完视频后即可领取！")
                        }
                    }

                    override fun onSecondAdReward() {
                        onReward = true
                    }

                    override fun onSecondAdLoadFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onSecondAdClose() {
                        LoadingDialog.cancel()
                        if (onReward) {
                            OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                            viewModel.receiveTomorrowSign()
                        } else {
                            ToastUtil.showToast("完整看完视频后即可领取！")
                        }
                    }

                    override fun onSecondAdPlayFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onWindAdRewarded(info: WindRewardInfo) {
                        LoadingDialog.cancel()
                        if (info.isComplete) {
                            OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                            viewModel.receiveTomorrowSign()
                        } else {
                            ToastUtil.showToast("完整看完视频后即可领取！")
                        }
                    }

                    override fun onThirdAdReward() {
                        onReward = true
                    }

                    override fun onThirdAdLoadFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onThirdAdClose() {
                        LoadingDialog.cancel()
                        if (onReward) {
                            OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                            viewModel.receiveTomorrowSign()
                        } else {
                            ToastUtil.showToast("完整看完视频后即可领取！")
                        }
                    }

                    override fun onFourthAdReward() {
                        onReward = true
                    }

                    override fun onFourthAdLoadFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onFourthAdClose() {
                        LoadingDialog.cancel()
                        if (onReward) {
                            OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                            viewModel.receiveTomorrowSign()
                        } else {
                            ToastUtil.showToast("完整看完视频后即可领取！")
                        }
                    }

                    // A reward without a video claims right away.
                    override fun onRewardWithoutVideo() {
                        OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                        viewModel.receiveTomorrowSign()
                    }

                    override fun onFirstAdShow() {
                    }

                    override fun onSecondAdShow() {
                    }

                    override fun onSecondAdClick() {
                    }

                    override fun onThirdAdLoaded() {
                    }

                    override fun onThirdAdShow() {
                    }

                    override fun onThirdAdClick() {
                    }

                    override fun onThirdAdVideoComplete() {
                    }

                    override fun onFourthAdShow() {
                    }

                    override fun onFourthAdClick() {
                    }
                })
                // Starts loading the sign-in video.
                adManager.load()
            }
        })
    }

    /**
     * 奖励任务
     */
    private fun requestCashTask(type: Int) {
        // Every task completion in this class goes through this call. The type values used are 0,
        // 1, 3 and 4, plus a task's own type from the get-task dialogs.
        viewModel.completeTask(type)
    }


    // This part loads the recommended tasks and shows the matching dialogs for the chosen task
    // type.

    // 请求可接任务
    private fun loadRecommendedTasks(type: Int) {
        // Builds the map used only for the signature. The same values are also passed as separate
        // arguments to getDyRecommendList, so the map and the call must stay in step.
        val params = HashMap<String, String>()
        val jsonObject = JSONObject()
        // device_ids is a JSON object holding the device id and the OAID under fixed keys; its
        // string form is both signed and sent.
        jsonObject.put("1", DeviceIdUtils.getDeviceId())
        jsonObject.put("7", DeviceIdUtils.getOaid())
        val jsonString = jsonObject.toString()
        params["device_ids"] = jsonString
        params["device_type"] = "2"
        params["media_id"] = CommonConfig.mediaId
        params["user_id"] = TokenManager.getUseID().toString()
        // The signature comes from MD5Coder.generateSignature over the four entries and the
        // configured key.
        val signature = MD5Coder.generateSignature(params, CommonConfig.signKey)
        val observable = RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getDyRecommendList(jsonString, "2", CommonConfig.mediaId, TokenManager.getUseID().toString(), 1, 10, signature)
        // The observer is typed Any and casts in onNext; a value that is not DyTaskData throws
        // ClassCastException there.
        observable.compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).subscribe(object : BaseObserver<Any>() {

            override fun onNext(t: Any) {
                handleData(t as DyTaskData)
            }

            private fun handleData(it: DyTaskData) {
                // A non-empty list has two outcomes: if any task has attending 1, those tasks are
                // listed in the in-progress dialog; otherwise one random task is offered. An empty
                // list shows a toast.
                if (it.data.isNotEmpty()) {
                    val allTask = ArrayList<DyTaskData.BusData>()
                    var tempCData = ""
                    var tempSData = ""
                    var text1 = ""
                    var text2 = ""
                    var text3 = ""
                    it.data.forEach { it ->
                        if (it.attending == 1){
                            allTask.add(it)
                        }
                    }
                    if (allTask.isNotEmpty()) {
                        if (OperationGetTaskIngDialog1.getDialog() != null && OperationGetTaskIngDialog1.getDialog()!!.isShowing) {
                            OperationGetTaskIngDialog1.getDialog()!!.dismiss()
                        }
                        // refresh re-runs this request with the same type; if attending tasks
                        // still come back, the showing list dialog is dismissed and shown again.
                        OperationGetTaskIngDialog1.show(requireContext(),object : OperationGetTaskIngDialog1.OnClick{
                            override fun loadData(recycleView: RecyclerView) {
                                recycleView.adapter = taskAdapter
                                taskAdapter.setList(allTask)
                            }

                            override fun refresh() {
                                // Reapplies the same type that started this request.
                                loadRecommendedTasks(type)
                            }
                        })
                    }else{
                        // Random index over the whole list; the list was checked to be non-empty,
                        // so the range is never empty.
                        val indexCpl = (0 until it.data.size).random()
                        val busData = it.data[indexCpl]
                        if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                            OperationGetTaskDialog.getDialog()!!.dismiss()
                        }
                        // For any type not listed here, the amounts and the three texts stay empty
                        // strings.
                        when (type) {
                            // Types 0 and 4 show the task income alone; text1 is the income minus
                            // itself, for example "0.30" minus "0.30" gives "0.00".
                            0 -> {
                                // 任务
                                tempCData = busData.first_trial.member_income_desc

                                tempSData = busData.first_trial.member_income_desc
                                text1 = (BigDecimal(tempCData).subtract(BigDecimal(tempSData))).toString()
                            }
                            // Type 1 splits the income out of `amount`: with `amount` "2.00" and
                            // income "0.50", the dialog shows "2.00" and text1 is "1.50". `amount`
                            // must parse as a number.
                            1 -> {
                                tempCData = amount
                                tempSData = (busData.first_trial.member_income_desc)
                                text1 = (BigDecimal(tempCData).subtract(BigDecimal(tempSData))).toString()
                                text2 = "今日奖励"
                                text3 = "新用户补贴"
                            }
                            // Type 3 adds the income to `amount`: "1.00" plus "0.25" shows "1.25",
                            // with text1 "1.00".
                            3 -> {
                                tempCData = (BigDecimal(amount).add(BigDecimal(busData.first_trial.member_income_desc))).toString()
                                tempSData =  busData.first_trial.member_income_desc
                                text1 = amount
                                text2 = "任务奖励"
                                text3 = "翻倍卡奖励"
                            }
                            4 -> {
                                tempCData = busData.first_trial.member_income_desc
                                tempSData = busData.first_trial.member_income_desc
                                text1 = (BigDecimal(tempCData).subtract(BigDecimal(tempSData))).toString()
                            }
                        }
                        // Shown with kind 3 and the same amount in both slots.
                        OperationGetTaskDialog.show(requireContext(), type, 3, busData.product_icon, busData.title, tempCData, tempCData, object : OperationGetTaskDialog.OnClick {
                            override fun acquire() {
                                // Types 0 and 4 go straight to the task; any other type goes
                                // through the tips dialog, which receives the amounts and labels
                                // computed above.
                                if (type == 0 || type == 4) {
                                    if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                        OperationGetTaskDialog.getDialog()!!.dismiss()
                                    }
                                    DyAdApi.getDyAdApi().jumpAdDetail(requireContext(), TokenManager.getUseID().toString(), busData.advert_id)
                                } else {
                                    if (YwCplTaskTipsDialog.getDialog() != null && YwCplTaskTipsDialog.getDialog()!!.isShowing) {
                                        YwCplTaskTipsDialog.getDialog()!!.dismiss()
                                    }
                                    YwCplTaskTipsDialog.show(this@OperationHomeFragment.requireContext(), tempCData, tempSData,text1 , text2, text3, object : YwCplTaskTipsDialog.OnClick {
                                        override fun onclick() {
                                            if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                                OperationGetTaskDialog.getDialog()!!.dismiss()
                                            }
                                            DyAdApi.getDyAdApi().jumpAdDetail(this@OperationHomeFragment.requireContext(), TokenManager.getUseID().toString(), busData.advert_id)
                                        }

                                        override fun getBanner(fl_banner: FrameLayout) {
                                        }
                                    })
                                }

                            }
                            // exchange switches to loadDyTask, which offers only tasks with
                            // attending 0.
                            override fun exchange() {
                                if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                    OperationGetTaskDialog.getDialog()!!.dismiss()
                                }
                                // Loads another task of this type after closing the task dialog.
                                loadDyTask(type)
                            }
                        })
                    }
                } else {
                    ToastUtil.showToast("暂无任务，请稍后再来")
                }
            }

            // A failed request also ends in the no-task toast, after the base observer's own
            // handling.
            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtil.showToast("暂无任务，请稍后再来")
            }


        })
    }


    /**
     * Builds the signed request for the task list and shows one random task that is not yet
     * attended. `type` selects the dialog variant: 0 and 4 jump straight to the task, 1 and 3
     * first show a reward tips dialog.
     */
    private fun loadDyTask(type: Int) {
        // Same device_ids JSON and signature fields as loadRecommendedTasks; the JSON is rebuilt
        // here rather than shared.
        val jsonObject = JSONObject()
        jsonObject.put("1", DeviceIdUtils.getDeviceId())
        jsonObject.put("7", DeviceIdUtils.getOaid())

        var data = HashMap<String, String>()
        data.put("device_ids", jsonObject.toString())
        data.put("device_type", "2")
        data.put("media_id", CommonConfig.mediaId)
        data.put("user_id", TokenManager.getUseID().toString())

        var sign = MD5Coder.generateSignature(data, CommonConfig.signKey)

        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .getDyRecommendList(
                jsonObject.toString(),
                "2",
                CommonConfig.mediaId,
                TokenManager.getUseID().toString(),
                1,
                10,
                sign
            )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<DyTaskData>() {
                override fun onNext(data: DyTaskData) {
                    if (data.data.isNotEmpty()) {
                        var busDataArray = data.data
                        // Keeps only tasks with attending 0; if none remain, the no-task toast
                        // shows even though the raw list was non-empty.
                        var busDataGroup = busDataArray.filter {
                            it.attending == 0
                        }
                        if (busDataGroup!!.isNotEmpty()) {
                            // Random pick from the filtered list.
                            val busData = busDataGroup!!.get((0 until busDataGroup!!.size).random())
                            if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                OperationGetTaskDialog.getDialog()!!.dismiss()
                            }
                            var moguTipsDialogText = ""
                            var moguTipsDialogMargin = ""
                            var moguTipsDialogNowZhuan = ""
                            var moguTipsDialogTitle = ""
                            var moguTipsDialogDesc = ""
                            // For any `type` other than 0, 1, 3 or 4, all five strings stay empty.
                            // Title and desc are set only for 1 and 3.
                            when (type) {
                                1 -> {
                                    // `amount` is the amount shown, and the task income is
                                    // split out of it. For example, "1.50" minus "0.30" gives a
                                    // current amount of "1.20".
                                    moguTipsDialogText = amount
                                    moguTipsDialogMargin = busData.first_trial.member_income_desc
                                    moguTipsDialogNowZhuan =
                                        BigDecimal(moguTipsDialogText).subtract(BigDecimal(moguTipsDialogMargin))
                                            .toString()
                                    moguTipsDialogTitle = "今日奖励"
                                    moguTipsDialogDesc = "新用户补贴"
                                }
                                3 -> {
                                    // The income is added on top of `amount`. For example,
                                    // "1.20" plus "0.30" shows "1.50", and the current amount
                                    // stays "1.20".
                                    moguTipsDialogText=BigDecimal(amount)
                                        .add(BigDecimal(busData.first_trial.member_income_desc)).toString()
                                    moguTipsDialogMargin= busData.first_trial.member_income_desc
                                    moguTipsDialogNowZhuan=amount
                                    moguTipsDialogTitle = "任务奖励"
                                    moguTipsDialogDesc = "翻倍卡奖励"
                                }
                                // Type 0 shows the income alone; for an income of "0.80" the
                                // current amount is "0.00".
                                0 -> {
                                    moguTipsDialogText = busData.first_trial.member_income_desc
                                    moguTipsDialogMargin = busData.first_trial.member_income_desc
                                    moguTipsDialogNowZhuan =
                                        BigDecimal(moguTipsDialogText).subtract(BigDecimal(moguTipsDialogMargin))
                                            .toString()
                                }
                                // Type 4 computes the same strings as type 0.
                                4->{
                                    moguTipsDialogText = busData.first_trial.member_income_desc
                                    moguTipsDialogMargin = busData.first_trial.member_income_desc
                                    moguTipsDialogNowZhuan =
                                        BigDecimal(moguTipsDialogText).subtract(BigDecimal(moguTipsDialogMargin))
                                            .toString()
                                }
                            }

                            OperationGetTaskDialog.show(
                                requireContext(),
                                type, 3, busData.product_icon,
                                busData.getTitle(),
                                moguTipsDialogText,
                                moguTipsDialogText,
                                object : OperationGetTaskDialog.OnClick {
                                    // Types 0 and 4 open the task directly. Other types show the
                                    // tips dialog first, and its button closes the get-task dialog
                                    // and opens the task.
                                    override fun acquire() {
                                        if (type == 0||type == 4) {
                                            if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                                OperationGetTaskDialog.getDialog()!!.dismiss()
                                            }
                                            DyAdApi.getDyAdApi().jumpAdDetail(
                                                requireContext(),
                                                TokenManager.getUseID().toString(),
                                                busData.advert_id
                                            )

                                        } else {
                                            if (YwCplTaskTipsDialog.getDialog() != null && YwCplTaskTipsDialog.getDialog()!!.isShowing) {
                                                YwCplTaskTipsDialog.getDialog()!!.dismiss()
                                            }
                                            YwCplTaskTipsDialog.show(

                                                requireContext(),
                                                moguTipsDialogText,
                                                moguTipsDialogMargin,
                                                moguTipsDialogNowZhuan,
                                                moguTipsDialogTitle,
                                                moguTipsDialogDesc,
                                                object : YwCplTaskTipsDialog.OnClick {
                                                    override fun onclick() {
                                                        if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                                            OperationGetTaskDialog.getDialog()!!.dismiss()
                                                        }
                                                        DyAdApi.getDyAdApi().jumpAdDetail(
                                                            requireContext(),
                                                            TokenManager.getUseID().toString(),
                                                            busData.advert_id
                                                        )
                                                    }

                                                    override fun getBanner(fl_banner: FrameLayout) {

                                                    }

                                                })
                                        }

                                    }

                                    override fun exchange() {
                                        if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                            OperationGetTaskDialog.getDialog()!!.dismiss()
                                        }
                                        // Load another random task of the same kind
                                        loadDyTask(type)
                                    }
                                })

                        } else {
                            ToastUtil.showToast("暂无任务，请稍后再来")
                        }
                    } else {
                        ToastUtil.showToast("暂无任务，请稍后再来")
                    }
                }

                // Failures end in the no-task toast.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtil.showToast("暂无任务，请稍后再来")

                }
            })

    }

    private fun urlEncode(value: String): String {
        return URLEncoder.encode(value, "UTF-8")
    }

    private var skipNextLoad = false

    /**
     * Builds a new BannerAdManager for the given container on each call and starts loading before
     * the listeners are attached. Both listener objects have empty bodies, so banner events are
     * not handled here.
     */
    private fun loadAd(frameLayout: FrameLayout) {
        // The banner is tied to the current activity from `ActivityStackManager`, not to this
        // fragment's own context.
        var bannerAdManager = BannerAdManager(
            ActivityStackManager.getInstance().currentActivity(),
            frameLayout
        )

        bannerAdManager.load()
        bannerAdManager.setAdLoadListener(object : BannerAdManager.AdLoadListener {

        })
        bannerAdManager.setAdStatusListener(object : BannerAdManager.AdStatusListener {

        })


    }


    /**
     * Receives CommonEvent on the main thread. 17001 refreshes; 17003 also sets awardPending, so
     * that if handleCashStatus next sees STATUS0 it claims; 17005 opens the tomorrow sign-in
     * dialog. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent<*>) {


        if (event.code == 17001) {
            viewModel?.refreshData()
        }
        if (event.code == 17003) {
            awardPending=true
            viewModel?.refreshData()
        }
        // 17005 (after the 明日签到红包 row's 17004 brought this tab up): its dialog, with the row's amount
        if (event.code == 17005) {
            showTomorrowSignDialog(amount)
        }


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var invitationShown = false

    private var awaitingReward = false

    // The first call is skipped; later calls reload only when no dialog is showing
    override fun onVisibilityChanged(isVisible: Boolean?) {
        // The base class is notified first. The reload decision below uses visibilityChanges,
        // which reward flows also set to 1 so that their return is not treated as the first call.
        super.onVisibilityChanged(isVisible)
        // `visibilityChanges` counts calls and is 0 only on the first one.
        if (visibilityChanges != 0) {
            // Writes the showing state of eight dialogs to the error log on every call after the
            // first; it has no effect on the decision.
            Log.e("XXXXXXXXXX1", (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX2", (OperationNewerDialog.getDialog() != null && OperationNewerDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX3", (OperationCashPackageDialog.getDialog() != null && OperationCashPackageDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX4", (OperationGetTaskIngDialog.getDialog() != null && OperationGetTaskIngDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX5", (OperationCompleteTaskDialog.getDialog() != null && OperationCompleteTaskDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX6", (OperationTomorrowCashDialog.getDialog() != null && OperationTomorrowCashDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX7", (OperationTaskAcquireAwardDialog.getDialog() != null && OperationTaskAcquireAwardDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX8", (OperationReallyAwardDialog.getDialog() != null && OperationReallyAwardDialog.getDialog()!!.isShowing()).toString())
            // Reloads only when none of the fifteen checked dialogs is showing and none of the
            // three flags is set. OperationDoubleCardAwardDialog1 and 3 are not checked, so they
            // do not block the reload. The isVisible argument is not read, so becoming hidden and
            // becoming visible both count.
            if (!invitationShown&& (OperationInvitationDialog.getDialog() == null || !OperationInvitationDialog.getDialog()!!.isShowing()) &&
                (OperationGetTaskDialog.getDialog() == null || !OperationGetTaskDialog.getDialog()!!.isShowing()) &&
                (OperationNewerDialog.getDialog() == null || !OperationNewerDialog.getDialog()!!.isShowing()) &&
                (OperationCashPackageDialog.getDialog() == null || !OperationCashPackageDialog.getDialog()!!.isShowing()) &&
                (OperationGetTaskIngDialog.getDialog() == null || !OperationGetTaskIngDialog.getDialog()!!.isShowing()) &&
                (OperationGetTaskIngDialog1.getDialog() == null || !OperationGetTaskIngDialog1.getDialog()!!.isShowing()) &&
                (OperationCompleteTaskDialog.getDialog() == null || !OperationCompleteTaskDialog.getDialog()!!.isShowing()) &&
                (OperationTomorrowCashDialog.getDialog() == null || !OperationTomorrowCashDialog.getDialog()!!.isShowing()) &&
                (OperationTaskAcquireAwardDialog.getDialog() == null || !OperationTaskAcquireAwardDialog.getDialog()!!.isShowing()) &&
                (OperationReallyAwardDialog.getDialog() == null || !OperationReallyAwardDialog.getDialog()!!.isShowing()) &&
                (OperationDoubleCardDialog.getDialog() == null || !OperationDoubleCardDialog.getDialog()!!.isShowing()) &&
                (OperationDoubleCardResultDialog.getDialog() == null || !OperationDoubleCardResultDialog.getDialog()!!.isShowing()) &&
                (OperationDoubleCardAwardDialog.getDialog() == null || !OperationDoubleCardAwardDialog.getDialog()!!.isShowing()) &&
                (OperationTomorrowSignDialog.getDialog() == null || !OperationTomorrowSignDialog.getDialog()!!.isShowing()) &&
                (OperationNewerResultDialog.getDialog() == null || !OperationNewerResultDialog.getDialog()!!.isShowing()) && !skipNextLoad &&!awaitingReward) {
                viewModel.refreshData()
            }
            // skipNextLoad suppresses at most one reload: it is cleared on every later call,
            // whether or not the reload ran.
            skipNextLoad = false
        }
        // Incremented on every call, including the first, so the first call leaves it at 1 unless
        // a reward flow had already set it.
        visibilityChanges++
    }

    override fun initVariableId(): Int {
        return 0
    }

    private var guideShowing = false
    private var updateAvailable = false
    private var isEnabled = false
    private var isTomorrowCash = false

    private fun setFlagS(flag: Boolean) { flagS = flag }


    // The tiles' analytics events: logged, this app has no analytics service
    private fun findyrEvent(eventId: String) { Log.i("findyrEvent", eventId) }
    private fun findyrOperateEvent(name: String) { Log.i("findyrOperateEvent", name) }
}
