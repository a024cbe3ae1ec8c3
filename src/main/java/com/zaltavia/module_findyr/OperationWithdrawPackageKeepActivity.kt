package com.zaltavia.module_findyr

import android.Manifest
import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.dinuscxj.progressbar.CircleProgressBar
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.yj.zbsdk.TaskDetailsApi
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.util.ActivityStackManager
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.module_ad.manager.BannerAdManager
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_ad.utils.AdManagerHolder
import com.zaltavia.module_common.widget.FloatingWindow
import com.zaltavia.module_findyr.mvvm.factory.HomeModelFactory
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_findyr.widget.CsjFastAward2Dialog
import com.zaltavia.module_findyr.widget.GdtFastAward2Dialog
import com.zaltavia.module_findyr.widget.KsFastAward2Dialog
import com.zaltavia.utils.AppInfoUtils
import com.zaltavia.utils.AppOpenUtils
import com.zaltavia.utils.DoubleClick
import com.zaltavia.utils.ScreenUtils
import com.zaltavia.utils.StatusBarUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.dialog.LoadingDialog
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog2
import com.zaltavia.view.roundedImageView.RoundedImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Screen for the double-card reward. It shows the reward amount and up to two progress conditions.
 * Each condition is drawn as a row of pending cards followed by completed cards, and the rows are
 * rebuilt on every index event.
 *
 * ARouter registers the activity under this path. Callers that navigate by the string break if it
 * changes.
 * ARouter opens this screen by this path, so callers must use the same string.
 */
@Route(path = "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity", name = "")
class OperationWithdrawPackageKeepActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {
    /**
     * Click threshold for the reward, shared by both ad networks. With the value 10, ten clicks in
     * total across the Kuaishou and Baidu ads are needed before claimReward(1) runs.
     */
    private var maxAdClicks = 10
    private var maxCount = 6
    private var step = 1
    private var isFirst = true
    private var packageId = 0
    /**
     * Holds busData.id from the latest accepted index response. The reload observer sends it back
     * as a string, so a reload before the first response sends "0".
     */
    private var cardId: Int = 0
    private var total = 0
    private var level = 1
    // 浮窗
    private var floatingWindow: FloatingWindow? = null
    private var adView: View? = null
    /**
     * Number of ads shown but not yet closed. The reward verdict runs only when this drops back to
     * 0. For example, if both networks show, it goes 0 → 2; the first close leaves 1 and gives no
     * verdict, and the second close reaches 0 and gives one.
     */
    private var openAdCount = 0
    private var disposable: Disposable? = null
    private var countdown = 10
    private var delayMillis = 800L
    var isKeep = false

    // Calendar permissions needed to add reminders
    val permissions = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
    /**
     * Passed as the type of every task-detail call made from a task card.
     */
    private var taskType: Int = 0
    /**
     * Set to true each time a task card is tapped, just before the task detail screen is opened.
     */
    private var active: Boolean = true
    private var adMode = 0
    private var adMode2 = 0

    private var completeCount = 0
    private var adLoader: Disposable? = null
    private var selectedIndex: Int = 0
    private var countdownTimer: Disposable? = null
    // 浮窗的view
    private var contentView: View? = null

    // 依次加载各家广告之间的间隔(ms)
    private var durationMillis = 800L

    // 浮窗计时已经过的秒数
    private var timerSecond = 0

    var isToAd = false

    private var addTime = 0

    private var retryCount = 1
    private var adClickCount = 0
    private var adLoadedCount = 0

    // 浮窗计时的总秒数
    private var seconds = 10
    private var viewCache: HashMap<Any, Any>? = null
    private var clickCount: Int = 0
    /**
     * Counts clicks on either network's ad. It is never reset here, so clicks from both ads add
     * up.
     */
    private var count = 0
    private var isFirstLoad = true
    private var loadDialog: Disposable? = null

    private var animDuration = 800L
    // 0 = no installed-app filter, as adMode2 == 0 in loadFeedAds
    private var currentStep = 0
    private var isReadDownload = false

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory{
        // A null from getInstance fails here with NullPointerException instead of being passed on as
        // the factory.
        return HomeModelFactory.getInstance(application)!!
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_operation_cash_package_keep
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<FrameLayout>(R.id.fl_acquire).setOnClickListener {
            // Sends the id of the card on screen (busData.id of the latest index).
            viewModel.acquire(cardId)
        }
    }

    override fun initData() {
        StatusBarUtils.transparencyBar(this, true)
        val id = intent.getStringExtra("obj")
        loadBannerAd(findViewById(R.id.fl_banner))
        // Throws NullPointerException when the intent carries no "obj" extra, and the banner load
        // above has already started by then.
        viewModel.loadDoubleCardIndex(id!!)
    }

    /**
     * All three observers are tied to this activity's lifecycle, so they stop getting events once
     * it is destroyed. Each throws if viewModel is null when it runs.
     */
    override fun observeViewModel() {
        viewModel.getDoubleCardIndexEvent().observe(this, Observer {
            // When this returns false the whole update is skipped. The screen then keeps the
            // previous response, and cardId keeps the previous id.
            if (DoubleClick.isFastClick()) {
                val respDTO = it.data
                val busDataDTO = respDTO.busData
                findViewById<TextView>(R.id.tv_title).setText("翻倍奖励")
                findViewById<TextView>(R.id.tv_amount).setText(busDataDTO.total_amount)
                findViewById<ImageView>(R.id.iv_wechat_icon).visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn).setText("立即领取")
                // Stored on every accepted response; the reload observer uses it to fetch the same
                // card again.
                cardId = busDataDTO.id
                val progress = busDataDTO.progress
                // An empty progress list means no condition is left to meet. The else branch then
                // shows the claim icon and hides both step rows.
                if (progress.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_acquire_icon).visibility = View.GONE
                    // Exactly one condition uses step 1 only and hides step 2. Any other size
                    // reads progress[0] and progress[1], so a list with more than two entries
                    // shows only the first two.
                    if (progress.size==1){
                        // The claim icon is shown only when the single condition is met.
                        if (progress[0].has>=progress[0].need){
                            findViewById<ImageView>(R.id.iv_acquire_icon).visibility = View.VISIBLE
                        }else{
                            findViewById<ImageView>(R.id.iv_acquire_icon).visibility = View.GONE
                        }
                        findViewById<FrameLayout>(R.id.fl_step1).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.fl_step2).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_title1).setText(progress[0].text)
                        findViewById<TextView>(R.id.tv_has1).setText(progress[0].has.toString())
                        findViewById<TextView>(R.id.tv_need1).setText(progress[0].need.toString())
                        // Type 1 draws task cards and type 3 draws video cards. Any other type
                        // leaves ll_step1 as it was, including cards from an earlier response.
                        when(progress[0].type){
                            1->{
                                // Cleared first so a repeated index event replaces the row instead
                                // of appending to it.
                                findViewById<LinearLayout>(R.id.ll_step1).removeAllViews()
                                // A met condition draws exactly need completed cards, even when
                                // has is larger than need.
                                if (progress[0].has>=progress[0].need){
                                    for (i in 0 until progress[0].need) {
                                        // The scroll view only supplies layout parameters for the
                                        // inflated root. The false argument keeps it from being
                                        // attached there; it is added to ll_step1 instead.
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_keep_task_complete,
                                            findViewById<HorizontalScrollView>(R.id.scroll1),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                    }
                                }else {
                                    // With no tasks to offer, the count still missing goes to
                                    // loadFeedAds with step index 1. For example, need 5 and
                                    // has 2 gives 3.
                                    if (progress[0].tasks.isEmpty()){
                                        loadFeedAds(1, progress[0].need - progress[0].has,progress[0].has)
                                    }else{
                                        // There are enough tasks to fill every missing slot. The
                                        // first need - has tasks are drawn as pending cards, and
                                        // has completed cards follow. For example, need 5, has 2
                                        // and 4 tasks gives tasks 0 to 2 as pending cards plus 2
                                        // completed cards; task 3 is not shown.
                                        if (progress[0].tasks.size >= progress[0].need-progress[0].has){
                                            for (i in 0 until progress[0].need-progress[0].has) {
                                                val layout = layoutInflater.inflate(
                                                    R.layout.item_keep_task,
                                                    findViewById<HorizontalScrollView>(R.id.scroll1),
                                                    false
                                                )
                                                val img = layout.findViewById<RoundedImageView>(R.id.iv_head)
                                                val title = layout.findViewById<TextView>(R.id.tv_title)
                                                GlideEngine.createGlideEngine().loadImage(
                                                    this,
                                                    progress[0].tasks[i].head_img,
                                                    img
                                                )
                                                title.setText(progress[0].tasks[i].title)
                                                findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                                // On tap the listener reads progress[0].tasks[i]
                                                // from the list captured for this response, not from
                                                // any later one.
                                                layout.setOnClickListener {
                                                    active=true
                                                    // Kind 1 and kind 2 open different detail screens; a
                                                    // tap on any other kind only sets active.
                                                    when (progress[0].tasks[i].kind) {
                                                        1 -> TaskDetailsApi.getInstance().openAsoTaskDetails(
                                                            progress[0].tasks[i].task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openCpaTaskDetails(
                                                            progress[0].tasks[i].task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                    }
                                                }
                                            }
                                            if (progress[0].has>0){
                                                for (i in 0 until progress[0].has) {
                                                    val layout = layoutInflater.inflate(
                                                        R.layout.item_keep_task_complete,
                                                        findViewById<HorizontalScrollView>(R.id.scroll1),
                                                        false
                                                    )
                                                    findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                                }
                                            }
                                        }else{
                                            // There are fewer tasks than missing slots. Every task
                                            // is drawn as a pending card, and the shortfall is
                                            // handed to loadFeedAds.
                                            for (i in progress[0].tasks) {
                                                val layout = layoutInflater.inflate(
                                                    R.layout.item_keep_task,
                                                    findViewById<HorizontalScrollView>(R.id.scroll1),
                                                    false
                                                )
                                                val img = layout.findViewById<RoundedImageView>(R.id.iv_head)
                                                val title = layout.findViewById<TextView>(R.id.tv_title)
                                                GlideEngine.createGlideEngine().loadImage(
                                                    this,
                                                    i.head_img,
                                                    img
                                                )
                                                title.setText(i.title)
                                                findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                                layout.setOnClickListener {
                                                    active=true
                                                    when (i.kind) {
                                                        1 -> TaskDetailsApi.getInstance().openAsoTaskDetails(
                                                            i.task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openCpaTaskDetails(
                                                            i.task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                    }
                                                }
                                            }
                                            // This is the shortfall after all tasks are drawn.
                                            // For example, need 5, has 1 and 2 tasks gives 2.
                                            loadFeedAds(1, progress[0].need - progress[0].has - progress[0].tasks.size,progress[0].has)
                                        }
                                    }
                                }
                            }
                            // Video condition: pending slots come first, then completed ones, and
                            // no task data is involved.
                            3->{
                                findViewById<LinearLayout>(R.id.ll_step1).removeAllViews()
                                if (progress[0].has>=progress[0].need){
                                    for (i in 0 until progress[0].need) {
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_watch_video_complte,
                                            findViewById<HorizontalScrollView>(R.id.scroll1),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                    }
                                }else {
                                    // has is below need here, so at least one pending video card
                                    // is drawn; for example, need 3 and has 1 gives 2. Each tap
                                    // calls loadRewardVideoAd().
                                    for (i in 0 until progress[0].need - progress[0].has) {
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_watch_video,
                                            findViewById<HorizontalScrollView>(R.id.scroll1),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                        layout.setOnClickListener {
                                            loadRewardVideoAd()
                                        }
                                    }
                                    if (progress[0].has>0){
                                        for (i in 0 until progress[0].has) {
                                            val layout = layoutInflater.inflate(
                                                R.layout.item_watch_video_complte,
                                                findViewById<HorizontalScrollView>(R.id.scroll1),
                                                false
                                            )
                                            findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        // With two conditions, the claim icon is shown only when both are met.
                        if (progress[0].has>=progress[0].need&&progress[1].has>=progress[1].need){
                            findViewById<ImageView>(R.id.iv_acquire_icon).visibility = View.VISIBLE

                        }else{
                            findViewById<ImageView>(R.id.iv_acquire_icon).visibility = View.GONE

                        }
                        findViewById<FrameLayout>(R.id.fl_step1).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.fl_step2).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_title1).setText(progress[0].text)
                        findViewById<TextView>(R.id.tv_has1).setText(progress[0].has.toString())
                        findViewById<TextView>(R.id.tv_need1).setText(progress[0].need.toString())
                        findViewById<TextView>(R.id.tv_title2).setText(progress[1].text)
                        findViewById<TextView>(R.id.tv_has2).setText(progress[1].has.toString())
                        findViewById<TextView>(R.id.tv_need2).setText(progress[1].need.toString())
                        // Step 1 is built the same way as in the single-condition case, into
                        // ll_step1 inside scroll1.
                        when(progress[0].type){
                            1->{
                                findViewById<LinearLayout>(R.id.ll_step1).removeAllViews()
                                if (progress[0].has>=progress[0].need){
                                    for (i in 0 until progress[0].need) {
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_keep_task_complete,
                                            findViewById<HorizontalScrollView>(R.id.scroll1),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                    }
                                }else {
                                    if (progress[0].tasks.isEmpty()){
                                        loadFeedAds(1, progress[0].need - progress[0].has,progress[0].has)
                                    }else{
                                        if (progress[0].tasks.size >= progress[0].need-progress[0].has){
                                            for (i in 0 until progress[0].need-progress[0].has) {
                                                val layout = layoutInflater.inflate(
                                                    R.layout.item_keep_task,
                                                    findViewById<HorizontalScrollView>(R.id.scroll1),
                                                    false
                                                )
                                                val img = layout.findViewById<RoundedImageView>(R.id.iv_head)
                                                val title = layout.findViewById<TextView>(R.id.tv_title)
                                                GlideEngine.createGlideEngine().loadImage(
                                                    this,
                                                    progress[0].tasks[i].head_img,
                                                    img
                                                )
                                                title.setText(progress[0].tasks[i].title)
                                                findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                                layout.setOnClickListener {
                                                    active=true
                                                    when (progress[0].tasks[i].kind) {
                                                        1 -> TaskDetailsApi.getInstance().openAsoTaskDetails(
                                                            progress[0].tasks[i].task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openCpaTaskDetails(
                                                            progress[0].tasks[i].task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                    }
                                                }
                                            }
                                            if (progress[0].has>0){
                                                for (i in 0 until progress[0].has) {
                                                    val layout = layoutInflater.inflate(
                                                        R.layout.item_keep_task_complete,
                                                        findViewById<HorizontalScrollView>(R.id.scroll1),
                                                        false
                                                    )
                                                    findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                                }
                                            }
                                        }else{
                                            for (i in progress[0].tasks) {
                                                val layout = layoutInflater.inflate(
                                                    R.layout.item_keep_task,
                                                    findViewById<HorizontalScrollView>(R.id.scroll1),
                                                    false
                                                )
                                                val img = layout.findViewById<RoundedImageView>(R.id.iv_head)
                                                val title = layout.findViewById<TextView>(R.id.tv_title)
                                                GlideEngine.createGlideEngine().loadImage(
                                                    this,
                                                    i.head_img,
                                                    img
                                                )
                                                title.setText(i.title)
                                                findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                                layout.setOnClickListener {
                                                    active=true
                                                    when (i.kind) {
                                                        1 -> TaskDetailsApi.getInstance().openAsoTaskDetails(
                                                            i.task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openCpaTaskDetails(
                                                            i.task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                    }
                                                }
                                            }
                                            loadFeedAds(1, progress[0].need - progress[0].has - progress[0].tasks.size,progress[0].has)
                                        }
                                    }
                                }
                            }
                            3->{
                                findViewById<LinearLayout>(R.id.ll_step1).removeAllViews()
                                if (progress[0].has>=progress[0].need){
                                    for (i in 0 until progress[0].need) {
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_watch_video_complte,
                                            findViewById<HorizontalScrollView>(R.id.scroll1),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                    }
                                }else {
                                    for (i in 0 until progress[0].need - progress[0].has) {
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_watch_video,
                                            findViewById<HorizontalScrollView>(R.id.scroll1),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                        layout.setOnClickListener {
                                            loadRewardVideoAd()
                                        }
                                    }
                                    if (progress[0].has>0){
                                        for (i in 0 until progress[0].has) {
                                            val layout = layoutInflater.inflate(
                                                R.layout.item_watch_video_complte,
                                                findViewById<HorizontalScrollView>(R.id.scroll1),
                                                false
                                            )
                                            findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                        }
                                    }
                                }
                            }
                        }
                        // The second condition is drawn into ll_step2 inside scroll2 and uses step
                        // index 2 for loadFeedAds. A type other than 1 or 3 leaves ll_step2
                        // unchanged.
                        when(progress[1].type){
                            1->{
                                // Cleared first so a new index event replaces this row instead of
                                // appending to it.
                                findViewById<LinearLayout>(R.id.ll_step2).removeAllViews()
                                // A met second condition draws exactly need completed cards, even
                                // when has is larger.
                                if (progress[1].has>=progress[1].need){
                                    for (i in 0 until progress[1].need) {
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_keep_task_complete,
                                            findViewById<HorizontalScrollView>(R.id.scroll2),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step2).addView(layout)
                                    }
                                }else {
                                    if (progress[1].tasks.isEmpty()){
                                        loadFeedAds(2, progress[1].need - progress[1].has,progress[1].has)
                                    }else{
                                        // For example, need 4, has 1 and 3 tasks gives all 3 tasks
                                        // as pending cards plus 1 completed card.
                                        if (progress[1].tasks.size >= progress[1].need-progress[1].has){
                                            for (i in 0 until progress[1].need-progress[1].has) {
                                                val layout = layoutInflater.inflate(
                                                    R.layout.item_keep_task,
                                                    findViewById<HorizontalScrollView>(R.id.scroll2),
                                                    false
                                                )
                                                val img = layout.findViewById<RoundedImageView>(R.id.iv_head)
                                                val title = layout.findViewById<TextView>(R.id.tv_title)
                                                GlideEngine.createGlideEngine().loadImage(
                                                    this,
                                                    progress[1].tasks[i].head_img,
                                                    img
                                                )
                                                title.setText(progress[1].tasks[i].title)
                                                findViewById<LinearLayout>(R.id.ll_step2).addView(layout)
                                                // Kind 1 and kind 2 open different detail screens; a
                                                // tap on any other kind only sets active.
                                                layout.setOnClickListener {
                                                    active=true
                                                    when (progress[1].tasks[i].kind) {
                                                        1 -> TaskDetailsApi.getInstance().openAsoTaskDetails(
                                                            progress[1].tasks[i].task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openCpaTaskDetails(
                                                            progress[1].tasks[i].task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                    }
                                                }
                                            }
                                            if (progress[1].has>0){
                                                for (i in 0 until progress[1].has) {
                                                    val layout = layoutInflater.inflate(
                                                        R.layout.item_keep_task_complete,
                                                        findViewById<HorizontalScrollView>(R.id.scroll2),
                                                        false
                                                    )
                                                    findViewById<LinearLayout>(R.id.ll_step2).addView(layout)
                                                }
                                            }
                                        }else{
                                            // There are fewer tasks than missing slots. Every task
                                            // is drawn, and the shortfall goes to loadFeedAds
                                            // with step index 2.
                                            for (i in progress[1].tasks) {
                                                val layout = layoutInflater.inflate(
                                                    R.layout.item_keep_task,
                                                    findViewById<HorizontalScrollView>(R.id.scroll2),
                                                    false
                                                )
                                                val img = layout.findViewById<RoundedImageView>(R.id.iv_head)
                                                val title = layout.findViewById<TextView>(R.id.tv_title)
                                                GlideEngine.createGlideEngine().loadImage(
                                                    this,
                                                    i.head_img,
                                                    img
                                                )
                                                title.setText(i.title)
                                                findViewById<LinearLayout>(R.id.ll_step2).addView(layout)
                                                layout.setOnClickListener {
                                                    active=true
                                                    when (i.kind) {
                                                        1 -> TaskDetailsApi.getInstance().openAsoTaskDetails(
                                                            i.task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openCpaTaskDetails(
                                                            i.task_id,
                                                            0,
                                                            taskType,
                                                            "0"
                                                        )
                                                    }
                                                }
                                            }
                                            // For example, need 4, has 0 and 1 task gives 3.
                                            loadFeedAds(2, progress[1].need - progress[1].has - progress[1].tasks.size,progress[1].has)
                                        }
                                    }
                                }
                            }
                            3->{
                                findViewById<LinearLayout>(R.id.ll_step2).removeAllViews()
                                if (progress[1].has>=progress[1].need){
                                    for (i in 0 until progress[1].need) {
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_watch_video_complte,
                                            findViewById<HorizontalScrollView>(R.id.scroll2),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step2).addView(layout)
                                    }
                                }else {
                                    // has is below need here, so at least one pending video card
                                    // is drawn. Each tap calls loadRewardVideoAd().
                                    for (i in 0 until progress[1].need - progress[1].has) {
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_watch_video,
                                            findViewById<HorizontalScrollView>(R.id.scroll2),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step2).addView(layout)
                                        layout.setOnClickListener {
                                            loadRewardVideoAd()
                                        }
                                    }
                                    if (progress[1].has>0){
                                        for (i in 0 until progress[1].has) {
                                            val layout = layoutInflater.inflate(
                                                R.layout.item_watch_video_complte,
                                                findViewById<HorizontalScrollView>(R.id.scroll2),
                                                false
                                            )
                                            findViewById<LinearLayout>(R.id.ll_step2).addView(layout)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                else{
                    // No conditions left: the reward can be claimed directly
                    findViewById<ImageView>(R.id.iv_acquire_icon).visibility = View.VISIBLE
                    // Both rows are collapsed because there is no condition to show.
                    findViewById<FrameLayout>(R.id.fl_step1).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl_step2).visibility = View.GONE
                }
            }
        })
        // Reload the index data for the current id
        viewModel.getReloadIndexEvent().observe(this, Observer {
            viewModel.loadDoubleCardIndex(this.cardId.toString())
        })
        viewModel.getBigByVideoEvent().observe(this, Observer {
            // Only total_amount from this response is used, as the amount shown in the dialog.
            val busDataDTO = it.data.busData
            // Taking the award from the dialog closes this activity.
            OperationDoubleCardAwardDialog2.show(this, busDataDTO.total_amount, object : OperationDoubleCardAwardDialog2.OnClick {
                override fun acquire() {
                    finish()
                }
            })
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (adLoader != null) {
            adLoader?.dispose()
            adLoader = null
        }
    }

    // Loads feed ads of style "40" from the "ad_express_dialog_new" config into the step row;
    // falls back to loadGdtAds when no config, no ad list or too few ads are available.
    private fun loadFeedAds(step: Int,remain:Int,completeSize:Int) {
            var count = 0
            val jsonAdConfig = SPUtils.getInstance().get("ad_express_dialog_new", "")
            if (!jsonAdConfig.isNullOrEmpty()) {
                val data = AdConfigParser.parse(jsonAdConfig, AdConfig2Data.BusData::class.java)
                val list = data.styles
                var codeId=""
                var adDataList: ArrayList<AdConfig2Data.Ads>? = null
                var i = 0
                if (list != null) {
                    val size = list.size
                    while (i < size) {
                        if (list.get(i).style_id == "40") {
                            adDataList = list.get(i).ads!!
                        }
                        i++
                    }
                    if (adDataList != null) {
                        for (adData in adDataList) {
                            if (adData.ad_id == "1") {
                                adData.remark!!
                                codeId = adData.code!!
                            }
                        }
                        val ttAdManager = AdManagerHolder.get()
                        if (ttAdManager != null) {
                            val ttAdNative = ttAdManager.createAdNative(this)
                            if (ttAdNative != null) {
                                ttAdNative.loadFeedAd(
                                    AdSlot.Builder()
                                        .setCodeId(codeId)//广告代码位ID
                                        .setImageAcceptedSize(640, 320) //广告想要的图片大小
                                        .setAdCount(3)
                                        .build(),
                                    object : TTAdNative.FeedAdListener {
                                        override fun onError(i: Int, s: String?) {
                                            loadGdtAds(step,remain,completeSize)
                                        }

                                        override fun onFeedAdLoad(list: MutableList<TTFeedAd>) {
                                            if (!list.isEmpty()) {
                                                val mData: List<TTFeedAd> = list
                                                for (next in mData) {
                                                    if (count < remain && next.interactionType == 4) {
                                                        if (adMode2 == 0) {
                                                            if (step == 1) {
                                                                val creativeViewList: MutableList<View> =
                                                                    ArrayList()
                                                                //引导点击view或视图容器
                                                                val clickViewList: MutableList<View> =
                                                                    ArrayList()
                                                                val inflate: View = layoutInflater.inflate(
                                                                    R.layout.item_keep_task_csj,
                                                                    findViewById<HorizontalScrollView>(
                                                                        R.id.scroll1
                                                                    ), false)
                                                                val fl_item:FrameLayout = inflate.findViewById(R.id.fl_item)
                                                                val iv_head: RoundedImageView =
                                                                    inflate.findViewById(R.id.iv_head)
                                                                val iv_ad_icon: ImageView =
                                                                    inflate.findViewById(R.id.iv_ad_icon)
                                                                val tv_title: TextView =
                                                                    inflate.findViewById(R.id.tv_title)
                                                                val fl: FrameLayout =
                                                                    inflate.findViewById(R.id.fl)
                                                                GlideEngine.createGlideEngine()
                                                                    .loadImage(
                                                                        this@OperationWithdrawPackageKeepActivity,
                                                                        next.icon.imageUrl,
                                                                        iv_head
                                                                    )
                                                                Glide.with(context)
                                                                    .load(next.adLogo)
                                                                    .into(iv_ad_icon)
                                                                tv_title.text = next.title
                                                                clickViewList.add(fl)
                                                                creativeViewList.add(fl)
                                                                next.registerViewForInteraction(
                                                                    fl_item,
                                                                    clickViewList, creativeViewList,
                                                                    object : TTNativeAd.AdInteractionListener {
                                                                        override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                                                        }

                                                                        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                                                                        }

                                                                        override fun onAdShow(ad: TTNativeAd?) {
                                                                        }
                                                                    }
                                                                )
                                                                findViewById<LinearLayout>(R.id.ll_step1).addView(
                                                                    inflate
                                                                )
                                                                inflate.setOnClickListener(object :
                                                                    View.OnClickListener {
                                                                    override fun onClick(v: View?) {
                                                                        CsjFastAward2Dialog.show(
                                                                            context,
                                                                            next,
                                                                            mViewModel
                                                                        )
                                                                    }
                                                                })
                                                            } else {
                                                                val creativeViewList: MutableList<View> =
                                                                    ArrayList()
                                                                //引导点击view或视图容器
                                                                val clickViewList: MutableList<View> =
                                                                    ArrayList()
                                                                val inflate: View = layoutInflater.inflate(
                                                                    R.layout.item_keep_task_csj,
                                                                    findViewById<HorizontalScrollView>(
                                                                        R.id.scroll2
                                                                    ), false)
                                                                val fl_item:FrameLayout = inflate.findViewById(R.id.fl_item)
                                                                val iv_head: RoundedImageView =
                                                                    inflate.findViewById(R.id.iv_head)
                                                                val iv_ad_icon: ImageView =
                                                                    inflate.findViewById(R.id.iv_ad_icon)
                                                                val tv_title: TextView =
                                                                    inflate.findViewById(R.id.tv_title)
                                                                val fl: FrameLayout =
                                                                    inflate.findViewById(R.id.fl)
                                                                GlideEngine.createGlideEngine()
                                                                    .loadImage(
                                                                        this@OperationWithdrawPackageKeepActivity,
                                                                        next.icon.imageUrl,
                                                                        iv_head
                                                                    )
                                                                Glide.with(context)
                                                                    .load(next.adLogo)
                                                                    .into(iv_ad_icon)
                                                                tv_title.text = next.title
                                                                clickViewList.add(fl)
                                                                creativeViewList.add(fl)
                                                                next.registerViewForInteraction(
                                                                    fl_item,
                                                                    clickViewList, creativeViewList,
                                                                    object : TTNativeAd.AdInteractionListener {
                                                                        override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                                                        }

                                                                        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                                                                        }

                                                                        override fun onAdShow(ad: TTNativeAd?) {
                                                                        }
                                                                    }
                                                                )
                                                                findViewById<LinearLayout>(R.id.ll_step2).addView(
                                                                    inflate
                                                                )
                                                                inflate.setOnClickListener(object :
                                                                    View.OnClickListener {
                                                                    override fun onClick(v: View?) {
                                                                        CsjFastAward2Dialog.show(
                                                                            context,
                                                                            next,
                                                                            mViewModel
                                                                        )
                                                                    }
                                                                })
                                                            }
                                                            count++
                                                        } else {
                                                            // skip ads whose title matches an installed app's name
                                                            if (AppInfoUtils.getAllAppName(this@OperationWithdrawPackageKeepActivity)
                                                                    .contains(next.title)
                                                            ) {
                                                            } else {
                                                                if (step == 1) {
                                                                    val creativeViewList: MutableList<View> =
                                                                        ArrayList()
                                                                    //引导点击view或视图容器
                                                                    val clickViewList: MutableList<View> =
                                                                        ArrayList()
                                                                    val inflate: View = layoutInflater.inflate(
                                                                        R.layout.item_keep_task_csj,
                                                                        findViewById<HorizontalScrollView>(
                                                                            R.id.scroll1
                                                                        ), false)
                                                                    val fl_item:FrameLayout = inflate.findViewById(R.id.fl_item)
                                                                    val iv_head: RoundedImageView =
                                                                        inflate.findViewById(R.id.iv_head)
                                                                    val iv_ad_icon: ImageView =
                                                                        inflate.findViewById(R.id.iv_ad_icon)
                                                                    val tv_title: TextView =
                                                                        inflate.findViewById(R.id.tv_title)
                                                                    val fl: FrameLayout =
                                                                        inflate.findViewById(R.id.fl)
                                                                    GlideEngine.createGlideEngine()
                                                                        .loadImage(
                                                                            this@OperationWithdrawPackageKeepActivity,
                                                                            next.icon.imageUrl,
                                                                            iv_head
                                                                        )
                                                                    Glide.with(context)
                                                                        .load(next.adLogo)
                                                                        .into(iv_ad_icon)
                                                                    tv_title.text = next.title
                                                                    clickViewList.add(fl)
                                                                    creativeViewList.add(fl)
                                                                    next.registerViewForInteraction(
                                                                        fl_item,
                                                                        clickViewList, creativeViewList,
                                                                        object : TTNativeAd.AdInteractionListener {
                                                                            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                                                            }

                                                                            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                                                                            }

                                                                            override fun onAdShow(ad: TTNativeAd?) {
                                                                            }
                                                                        }
                                                                    )
                                                                    findViewById<LinearLayout>(R.id.ll_step1).addView(
                                                                        inflate
                                                                    )
                                                                    inflate.setOnClickListener(object :
                                                                        View.OnClickListener {
                                                                        override fun onClick(v: View?) {
                                                                            CsjFastAward2Dialog.show(
                                                                                context,
                                                                                next,
                                                                                mViewModel
                                                                            )
                                                                        }
                                                                    })
                                                                } else {
                                                                    val creativeViewList: MutableList<View> =
                                                                        ArrayList()
                                                                    //引导点击view或视图容器
                                                                    val clickViewList: MutableList<View> =
                                                                        ArrayList()
                                                                    val inflate: View = layoutInflater.inflate(
                                                                        R.layout.item_keep_task_csj,
                                                                        findViewById<HorizontalScrollView>(
                                                                            R.id.scroll1
                                                                        ), false)
                                                                    val fl_item:FrameLayout = inflate.findViewById(R.id.fl_item)
                                                                    val iv_head: RoundedImageView =
                                                                        inflate.findViewById(R.id.iv_head)
                                                                    val iv_ad_icon: ImageView =
                                                                        inflate.findViewById(R.id.iv_ad_icon)
                                                                    val tv_title: TextView =
                                                                        inflate.findViewById(R.id.tv_title)
                                                                    val fl: FrameLayout =
                                                                        inflate.findViewById(R.id.fl)
                                                                    GlideEngine.createGlideEngine()
                                                                        .loadImage(
                                                                            this@OperationWithdrawPackageKeepActivity,
                                                                            next.icon.imageUrl,
                                                                            iv_head
                                                                        )
                                                                    Glide.with(context)
                                                                        .load(next.adLogo)
                                                                        .into(iv_ad_icon)
                                                                    tv_title.text = next.title
                                                                    clickViewList.add(fl)
                                                                    creativeViewList.add(fl)
                                                                    next.registerViewForInteraction(
                                                                        fl_item,
                                                                        clickViewList, creativeViewList,
                                                                        object : TTNativeAd.AdInteractionListener {
                                                                            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                                                            }

                                                                            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                                                                            }

                                                                            override fun onAdShow(ad: TTNativeAd?) {
                                                                            }
                                                                        }
                                                                    )
                                                                    findViewById<LinearLayout>(R.id.ll_step2).addView(
                                                                        inflate
                                                                    )
                                                                    inflate.setOnClickListener(object :
                                                                        View.OnClickListener {
                                                                        override fun onClick(v: View?) {
                                                                            CsjFastAward2Dialog.show(
                                                                                context,
                                                                                next,
                                                                                mViewModel
                                                                            )
                                                                        }
                                                                    })
                                                                }
                                                                count++
                                                            }

                                                        }
                                                    }
                                                }
                                                if (count < remain) {
                                                    loadGdtAds(step,remain-count,completeSize)
                                                } else {
                                                    if (step==1){
                                                        if (completeSize > 0) {
                                                            for (j in 0 until completeSize) {
                                                                val inflate: View = layoutInflater.inflate(
                                                                    R.layout.item_keep_task_complete,
                                                                    findViewById<HorizontalScrollView>(
                                                                        R.id.scroll1
                                                                    ), false,
                                                                )
                                                                findViewById<LinearLayout>(R.id.ll_step1).addView(
                                                                    inflate
                                                                )
                                                            }
                                                        }
                                                    }else{
                                                        if (completeSize > 0) {
                                                            for (j in 0 until completeSize) {
                                                                val inflate: View = layoutInflater.inflate(
                                                                    R.layout.item_keep_task_complete,
                                                                    findViewById<HorizontalScrollView>(
                                                                        R.id.scroll2
                                                                    ), false,
                                                                )
                                                                findViewById<LinearLayout>(R.id.ll_step2).addView(
                                                                    inflate
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    })
                            }
                        }
                    } else {
                        loadGdtAds(step,remain,completeSize)
                    }
                } else {
                    loadGdtAds(step,remain,completeSize)
                }
            } else {
                loadGdtAds(step,remain,completeSize)
            }
        }

    /**
     * Fills the step's list with up to count GDT native app ads and falls back to loadNativeAds
     * for whatever it cannot fill. completeSize rows are added here only when GDT alone reaches
     * count.
     */
    private fun loadGdtAds(step: Int, count: Int, completeSize: Int) {

        // Number of GDT ads placed so far, shared with the listener callbacks
        var gdtsize = 0
        // An empty or missing config skips GDT entirely and goes to the fallback below.
        val adExpressConfig: String? = SPUtils.getInstance().get("ad_express_dialog_new", "")
        if (!adExpressConfig.isNullOrEmpty()) {

            val busData: AdConfig2Data.BusData = AdConfigParser.parse(adExpressConfig, AdConfig2Data.BusData::class.java)
            var ads: ArrayList<AdConfig2Data.Ads>? = null

            busData?.styles?.let {

                for (i in it.indices) {

                    // The loop does not break, so if several styles carry id "40", the last one
                    // wins.
                    if ("40" == it[i].style_id) {
                        ads = it[i].ads!!
                    }
                }
            }


            val gdtIds = ArrayList<String>()
            var gdtPosId1 = ""
            var gdtPosId2 = ""

            ads?.let {

                for (i in it.indices) {
                    // As above, the last entry with ad_id "2" wins. Its code is the placement id
                    // passed to NativeUnifiedAD.
                    if ("2" == it[i].ad_id) {
                        gdtPosId2 = it[i].remark!!
                        gdtPosId1 = it[i].code!!
                    }
                }
            }
            // No style "40" means there is nothing to request from GDT, so the whole count goes to
            // the fallback.
            if (ads == null) {
                loadNativeAds(step, count, completeSize)
                return
            }
            val nativeUnifiedAD = NativeUnifiedAD(this@OperationWithdrawPackageKeepActivity, gdtPosId1, object : NativeADUnifiedListener {
                override fun onADLoaded(listAD: MutableList<NativeUnifiedADData>) {

                    listAD.forEach {
                        // Only app ads are counted, and placing stops once count is reached, even
                        // if the batch holds more.
                        if (gdtsize < count && it.isAppAd) {

                            // In step 0, ads are placed as they come. In any other step, ads whose
                            // app name is already among the installed apps are skipped.
                            if (currentStep == 0) {

                                if (step == 1) {
                                    val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_gdt, findViewById(R.id.scroll1), false)
                                    val gdtView1: NativeAdContainer = layout1.findViewById(R.id.gdt_container)
                                    val ivHead1: RoundedImageView = layout1.findViewById(R.id.iv_head)
                                    val tvTitle1: TextView = layout1.findViewById(R.id.tv_title)
                                    val arrayList: ArrayList<View> = ArrayList()
                                    GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, it.iconUrl, ivHead1)
                                    tvTitle1.setText(it.title)
                                    it.bindAdToView(context, gdtView1, null, arrayList)
                                    findViewById<LinearLayout>(R.id.ll_step1).addView(layout1)
                                    // Tapping the row opens the award dialog for this ad with the
                                    // shared view model.
                                    layout1.setOnClickListener { _ ->
                                        GdtFastAward2Dialog.show(context, it, mViewModel)
                                    }
                                } else {

                                    val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_gdt, findViewById(R.id.scroll1), false)
                                    val gdtView1: NativeAdContainer = layout1.findViewById(R.id.gdt_container)
                                    val ivHead1: RoundedImageView = layout1.findViewById(R.id.iv_head)
                                    val tvTitle1: TextView = layout1.findViewById(R.id.tv_title)
                                    val arrayList: ArrayList<View> = ArrayList()
                                    GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, it.iconUrl, ivHead1)
                                    tvTitle1.setText(it.title)
                                    it.bindAdToView(context, gdtView1, null, arrayList)
                                    findViewById<LinearLayout>(R.id.ll_step2).addView(layout1)
                                    layout1.setOnClickListener { _ ->
                                        GdtFastAward2Dialog.show(context, it, mViewModel)
                                    }
                                }
                                // Both placement branches above add one row, so the counter is
                                // bumped once for either.
                                gdtsize++
                            } else {

                                // This list is built again for every ad in the batch, so it
                                // reflects the apps installed at that moment.
                                val allAppName: ArrayList<String> = AppInfoUtils.getAllAppName(this@OperationWithdrawPackageKeepActivity)

                                if (!allAppName.contains(it.appMiitInfo.appName)) {

                                    if (step == 1) {
                                        val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_gdt, findViewById(R.id.scroll2), false)
                                        val gdtView1: NativeAdContainer = layout1.findViewById(R.id.gdt_container)
                                        val ivHead1: RoundedImageView = layout1.findViewById(R.id.iv_head)
                                        val tvTitle1: TextView = layout1.findViewById(R.id.tv_title)
                                        val arrayList: ArrayList<View> = ArrayList()
                                        GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, it.iconUrl, ivHead1)
                                        tvTitle1.setText(it.title)
                                        it.bindAdToView(context, gdtView1, null, arrayList)
                                        findViewById<LinearLayout>(R.id.ll_step1).addView(layout1)
                                        gdtsize++
                                        layout1.setOnClickListener { _ ->
                                            GdtFastAward2Dialog.show(context, it, mViewModel)
                                        }
                                    } else {

                                        val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_gdt, findViewById(R.id.scroll1), false)
                                        val gdtView1: NativeAdContainer = layout1.findViewById(R.id.gdt_container)
                                        val ivHead1: RoundedImageView = layout1.findViewById(R.id.iv_head)
                                        val tvTitle1: TextView = layout1.findViewById(R.id.tv_title)
                                        val arrayList: ArrayList<View> = ArrayList()
                                        GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, it.iconUrl, ivHead1)
                                        tvTitle1.setText(it.title)
                                        it.bindAdToView(context, gdtView1, null, arrayList)
                                        findViewById<LinearLayout>(R.id.ll_step2).addView(layout1)
                                        gdtsize++
                                        layout1.setOnClickListener { _ ->
                                            GdtFastAward2Dialog.show(context, it, mViewModel)
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // The fallback asks only for the shortfall. For example, with count 3 and one
                    // ad placed, loadNativeAds gets 2.
                    if (gdtsize < count) {
                        loadNativeAds(step, count - gdtsize, completeSize)
                    } else {
                        // Step 1 appends to ll_step1, and any other step appends to ll_step2. This
                        // matches where the ad rows went.
                        if (step == 1) {
                            if (completeSize > 0) {
                                for (index in 0 until completeSize) {
                                    val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById(R.id.scroll1), false)
                                    findViewById<LinearLayout>(R.id.ll_step1).addView(layout1)
                                }

                            }
                        } else {
                            if (completeSize > 0) {
                                for (index in 0 until completeSize) {
                                    val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById(R.id.scroll2), false)
                                    findViewById<LinearLayout>(R.id.ll_step2).addView(layout1)
                                }

                            }
                        }
                    }
                }

                // A failed GDT request hands the full count and completeSize to the fallback, so
                // the list is still filled.
                override fun onNoAD(adError: AdError) {
                    Log.e("XXXXXXXXXX", "onNoAd error codegdt: ${adError.errorCode}, error msg: ${adError.errorMsg}")
                    loadNativeAds(step, count, completeSize)

                }
            })
            // Requests a batch of 10. Ads past count, non-app ads and, outside step 0, installed
            // apps are dropped in onADLoaded.
            nativeUnifiedAD.loadData(10)
        } else {
            loadNativeAds(step, count, completeSize)
        }
    }

    /**
     * Fills one row of cards: the ll_step1 row when mode is 1, the ll_step2 row otherwise. It
     * shows up to ttzLoadNum native ad cards, fills any unused slots with task cards via
     * addTaskViews, then appends keepToastCompleteNum completed cards. If the config, the style,
     * the ad code or the ad load is missing or fails, every slot goes to addTaskViews instead.
     */
    private fun loadNativeAds(mode: Int, ttzLoadNum: Int, keepToastCompleteNum: Int) {
        var value = ""
        // Counts only the ad cards actually added to the row. The load callback runs later and
        // updates it, and the top-up below uses it to know how many slots are still free.
        var addedCount = 0
        // The ad config is a JSON string kept in SPUtils. When it is missing or empty, no request
        // is made and the row gets only task cards.
        val strAdData = SPUtils.getInstance().get("ad_express_dialog_new", "")
        if (!strAdData.isNullOrEmpty()) {
            val mStyles = AdConfigParser.parse(strAdData, AdConfig2Data.BusData::class.java).styles
            var mAds: ArrayList<AdConfig2Data.Ads>? = null
            if (!mStyles.isNullOrEmpty()) {
                // The loop never breaks, so if several styles have style_id "40", the last one
                // wins.
                for (index in mStyles.indices) {
                    if (mStyles[index].style_id == "40") {
                        mAds = mStyles[index].ads!!
                    }
                }
            }
            val arrayList = ArrayList<View>()
            if (!mAds.isNullOrEmpty()) {
                // Likewise, the code of the last ad with ad_id "5" is used. If none matches, value
                // stays empty and no request is made.
                for (mApd in mAds) {
                    if (mApd.ad_id == "5") {
                        mApd.remark!!
                        value = mApd.code!!
                    }
                }
                if (value.isNotEmpty()) {
                    //获取到广告位id
                    var posId = value.toLong()

                    // Up to 5 ads are requested, but at most ttzLoadNum of them can become cards.
                    // Ads past that cap, or with another interactionType, are dropped.
                    val scene = KsScene.Builder(posId)
                            .adNum(5) // 此次请求需要拉的广告数目
                            .build()
                    val mLoadManager = KsAdSDK.getLoadManager()
                    mLoadManager?.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
                        override fun onNativeAdLoad(ksNativeAds: MutableList<KsNativeAd>?) {

                            if (ksNativeAds?.isNotEmpty()!!) {

                                for (ksNativeAd in ksNativeAds) {
                                    // 渲染视图创建
                                    val interactionType = ksNativeAd.interactionType

                                    // Once addedCount reaches ttzLoadNum, every remaining ad in the
                                    // batch is ignored.
                                    if (addedCount < ttzLoadNum) {
                                        // Only ads with interactionType 1 are shown. Other ads
                                        // take no slot and do not count toward addedCount.
                                        if (interactionType == 1) {
                                            // At step 0 every qualifying ad is shown. At any other
                                            // step, an ad is shown only if its app is not in the
                                            // installed list.
                                            when (currentStep) {
                                                0 -> {
                                                    when (mode) {
                                                        1 -> {
                                                            val clickViews = ArrayList<View>()
                                                            // With attachToRoot false, the scroll view only
                                                            // supplies layout params. The card is attached by
                                                            // the addView call below.
                                                            var mLayoutView = layoutInflater.inflate(R.layout.item_keep_task_csj, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                                                            var mLayoutItem = mLayoutView.findViewById<FrameLayout>(R.id.fl_item)

                                                            var mImgHead = mLayoutView.findViewById<RoundedImageView>(R.id.iv_head)
                                                            var mImgIcon = mLayoutView.findViewById<ImageView>(R.id.iv_ad_icon)
                                                            var mTxtTitle = mLayoutView.findViewById<TextView>(R.id.tv_title)
                                                            var mLayoutClick = mLayoutView.findViewById<FrameLayout>(R.id.fl)

                                                            GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, ksNativeAd.appIconUrl, mImgHead)
                                                            Glide.with(getContext()).load(ksNativeAd.getAdSourceLogoUrl(1)).into(mImgIcon);
                                                            mTxtTitle.text = ksNativeAd.appName
                                                            clickViews.add(mLayoutClick)
                                                            // The SDK gets fl_item as the ad container and fl as
                                                            // the click view. Both listener callbacks are empty,
                                                            // so no show or click event is handled here.
                                                            ksNativeAd.registerViewForInteraction(getContext() as Activity, mLayoutItem, clickViews, object : KsNativeAd.AdInteractionListener {
                                                                override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                                                                }

                                                                override fun onAdShow(ad: KsNativeAd?) {
                                                                }
                                                            })
                                                            // The card is added to the row before its click
                                                            // listener is set. Either order works, since the
                                                            // listener only reads ksNativeAd.
                                                            findViewById<LinearLayout>(R.id.ll_step1).addView(mLayoutView)

                                                            // A tap anywhere on the card root opens
                                                            // KsFastAward2Dialog with this ad and the shared
                                                            // view model.
                                                            mLayoutView.setOnClickListener {
                                                                KsFastAward2Dialog.show(getContext(), ksNativeAd, mViewModel)
                                                            }
                                                        }
                                                        else -> {
                                                            val clickViews = ArrayList<View>()
                                                            var mLayoutView2 = layoutInflater.inflate(R.layout.item_keep_task_csj, findViewById<HorizontalScrollView>(R.id.scroll2), false)
                                                            var mLayoutItem2 = mLayoutView2.findViewById<FrameLayout>(R.id.fl_item)
                                                            var mImgHead2 = mLayoutView2.findViewById<RoundedImageView>(R.id.iv_head)
                                                            var mImgIcon2 = mLayoutView2.findViewById<ImageView>(R.id.iv_ad_icon)
                                                            var mTxtTitle2 = mLayoutView2.findViewById<TextView>(R.id.tv_title)
                                                            var mLayoutClick2 = mLayoutView2.findViewById<FrameLayout>(R.id.fl)

                                                            GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, ksNativeAd.appIconUrl, mImgHead2)
                                                            Glide.with(getContext()).load(ksNativeAd.getAdSourceLogoUrl(1)).into(mImgIcon2);
                                                            mTxtTitle2.text = ksNativeAd.appName
                                                            clickViews.add(mLayoutClick2)
                                                            ksNativeAd.registerViewForInteraction(getContext() as Activity, mLayoutItem2, clickViews, object : KsNativeAd.AdInteractionListener {
                                                                override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                                                                }

                                                                override fun onAdShow(ad: KsNativeAd?) {
                                                                }
                                                            })
                                                            findViewById<LinearLayout>(R.id.ll_step2).addView(mLayoutView2)

                                                            mLayoutView2.setOnClickListener {
                                                                KsFastAward2Dialog.show(getContext(), ksNativeAd, mViewModel)
                                                            }
                                                        }
                                                    }
                                                    // addedCount goes up only after a card is really added,
                                                    // so the top-up count below stays exact.
                                                    addedCount++
                                                }

                                                else -> {

                                                    // Installed apps are matched by app name. Two
                                                    // different apps with the same name count as
                                                    // installed.
                                                    val listCache = AppInfoUtils.getAllAppName(this@OperationWithdrawPackageKeepActivity)
                                                    // 只展示尚未安装的应用
                                                    if (!listCache.contains(ksNativeAd.appName)) {
                                                        // This branch builds the same card as step 0, but
                                                        // only for apps that are not installed.
                                                        when (mode) {
                                                            1 -> {
                                                                val clickViews = ArrayList<View>()
                                                                var mLayoutView = layoutInflater.inflate(R.layout.item_keep_task_csj, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                                                                var mLayoutItem = mLayoutView.findViewById<FrameLayout>(R.id.fl_item)

                                                                var mImgHead = mLayoutView.findViewById<RoundedImageView>(R.id.iv_head)
                                                                var mImgIcon = mLayoutView.findViewById<ImageView>(R.id.iv_ad_icon)
                                                                var mTxtTitle = mLayoutView.findViewById<TextView>(R.id.tv_title)
                                                                var mLayoutClick = mLayoutView.findViewById<FrameLayout>(R.id.fl)

                                                                GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, ksNativeAd.appIconUrl, mImgHead)
                                                                Glide.with(getContext()).load(ksNativeAd.getAdSourceLogoUrl(1)).into(mImgIcon);
                                                                mTxtTitle.text = ksNativeAd.appName
                                                                clickViews.add(mLayoutClick)
                                                                ksNativeAd.registerViewForInteraction(getContext() as Activity, mLayoutItem, clickViews, object : KsNativeAd.AdInteractionListener {
                                                                    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                                                                    }

                                                                    override fun onAdShow(ad: KsNativeAd?) {
                                                                    }
                                                                })
                                                                findViewById<LinearLayout>(R.id.ll_step1).addView(mLayoutView)

                                                                mLayoutView.setOnClickListener {
                                                                    KsFastAward2Dialog.show(getContext(), ksNativeAd, mViewModel)
                                                                }
                                                            }
                                                            else -> {
                                                                val clickViews = ArrayList<View>()
                                                                var mLayoutView2 = layoutInflater.inflate(R.layout.item_keep_task_csj, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                                                                var mLayoutItem2 = mLayoutView2.findViewById<FrameLayout>(R.id.fl_item)
                                                                var mImgHead2 = mLayoutView2.findViewById<RoundedImageView>(R.id.iv_head)
                                                                var mImgIcon2 = mLayoutView2.findViewById<ImageView>(R.id.iv_ad_icon)
                                                                var mTxtTitle2 = mLayoutView2.findViewById<TextView>(R.id.tv_title)
                                                                var mLayoutClick2 = mLayoutView2.findViewById<FrameLayout>(R.id.fl)

                                                                GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, ksNativeAd.appIconUrl, mImgHead2)
                                                                Glide.with(getContext()).load(ksNativeAd.getAdSourceLogoUrl(1)).into(mImgIcon2);
                                                                mTxtTitle2.text = ksNativeAd.appName
                                                                clickViews.add(mLayoutClick2)
                                                                ksNativeAd.registerViewForInteraction(getContext() as Activity, mLayoutItem2, clickViews, object : KsNativeAd.AdInteractionListener {
                                                                    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                                                                    }

                                                                    override fun onAdShow(ad: KsNativeAd?) {
                                                                    }
                                                                })
                                                                findViewById<LinearLayout>(R.id.ll_step2).addView(mLayoutView2)

                                                                mLayoutView2.setOnClickListener {
                                                                    KsFastAward2Dialog.show(getContext(), ksNativeAd, mViewModel)
                                                                }
                                                            }
                                                        }
                                                        // Skipped (installed) apps do not raise addedCount, so
                                                        // their slots are filled with task cards later.
                                                        addedCount++
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Fills the slots left unused after the batch, and addTaskViews
                                // also appends the completed cards. For example, with ttzLoadNum
                                // 3, two ads shown and keepToastCompleteNum 2, the row gets 2 ad
                                // cards, 1 task card and 2 completed cards.
                                if (addedCount < ttzLoadNum) {
                                    addTaskViews(mode, ttzLoadNum - addedCount, keepToastCompleteNum)
                                } else {
                                    // Every slot already holds an ad card, so only the completed
                                    // cards are added here.
                                    when (mode) {
                                        1 -> {

//              添加已完成的需要保活页面
                                            if (keepToastCompleteNum > 0) {
                                                // Completed cards always go after the ad and task
                                                // cards in the row.
                                                for (index in 0 until keepToastCompleteNum) {
                                                    var mLayoutView = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                                                    findViewById<LinearLayout>(R.id.ll_step1).addView(mLayoutView)
                                                }
                                            }
                                        }
                                        else -> {
                                            //              添加已完成的需要保活页面2
                                            if (keepToastCompleteNum > 0) {
                                                for (index in 0 until keepToastCompleteNum) {
                                                    var mLayoutView2 = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById<HorizontalScrollView>(R.id.scroll2), false)
                                                    findViewById<LinearLayout>(R.id.ll_step2).addView(mLayoutView2)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // On a load error, the whole batch is replaced by ttzLoadNum task cards
                        // plus the completed ones.
                        override fun onError(code: Int, msg: String?) {
                            Log.e("onADLoadErrorks--->", code.toString())
                            Log.e("onADLoadErrorks--->", msg!!)
                            // Any cards added earlier are left in place. This call only appends to
                            // the row.
                            addTaskViews(mode, ttzLoadNum, keepToastCompleteNum)
                        }
                    })
                } else {
                    // No usable ad code was found, so the row gets all task cards.
                    addTaskViews(mode, ttzLoadNum, keepToastCompleteNum)
                }
            } else {
                // No ads came from style "40", so the row gets all task cards.
                addTaskViews(mode, ttzLoadNum, keepToastCompleteNum)
            }
        } else {
            // No config was found, so the row gets all task cards.
            addTaskViews(mode, ttzLoadNum, keepToastCompleteNum)
        }
    }


    /**
     * Appends ttzLoadNum task cards, then keepToastCompleteNum completed cards, to the row for
     * mode: ll_step1 for mode 1, ll_step2 otherwise. A count of zero or less adds no card of that
     * kind, since the range 0 until n is then empty.
     */
    private fun addTaskViews(mode: Int, ttzLoadNum: Int, keepToastCompleteNum: Int) {
        when (mode) {
            1 -> {
                // Each task card gets its own listener, but every listener does the same thing.
                // Which card is tapped does not matter.
                for (index in 0 until ttzLoadNum) {
                    var mLayoutView = layoutInflater.inflate(R.layout.item_keep_task_ttz, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                    findViewById<LinearLayout>(R.id.ll_step1).addView(mLayoutView)

                    mLayoutView.setOnClickListener {
                        //没有悬浮窗权限时,点击后跳转权限界面
                        if (AppOpenUtils.hasFloatingPermission(this@OperationWithdrawPackageKeepActivity))
                            // reload runs only after the floating window permission is granted.
                            // Otherwise the tap just opens the permission screen, and the user
                            // must tap again after coming back.
                            startAd()
                        else
                            AppOpenUtils.startFloatingPermissionActivity(this@OperationWithdrawPackageKeepActivity)

                    }
                }

//              添加已完成的需要保活页面
                if (keepToastCompleteNum > 0) {
                    // Completed cards have no click listener, so tapping them does nothing.
                    for (index in 0 until keepToastCompleteNum) {
                        var mLayoutView = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                        findViewById<LinearLayout>(R.id.ll_step1).addView(mLayoutView)

                    }
                }
            }
            else -> {
                for (index in 0 until ttzLoadNum) {
                    var mLayoutView2 = layoutInflater.inflate(R.layout.item_keep_task_ttz, findViewById<HorizontalScrollView>(R.id.scroll2), false)

                    findViewById<LinearLayout>(R.id.ll_step2).addView(mLayoutView2)
                    // Same permission check as the mode 1 task cards. Keep both branches in step
                    // if this changes.
                    mLayoutView2.setOnClickListener {
                        if (AppOpenUtils.hasFloatingPermission(this@OperationWithdrawPackageKeepActivity))
                            startAd()
                        else
                            AppOpenUtils.startFloatingPermissionActivity(this@OperationWithdrawPackageKeepActivity)
                    }
                }

//              添加已完成的需要保活页面2
                if (keepToastCompleteNum > 0) {
                    for (index in 0 until keepToastCompleteNum) {
                        var mLayoutView2 = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById<HorizontalScrollView>(R.id.scroll2), false)
                        findViewById<LinearLayout>(R.id.ll_step2).addView(mLayoutView2)

                    }
                }
            }
        }
    }

    /**
     * Resets the per-round counters and isToAd, so a new round starts from zero and only the
     * countdown can set isToAd again.
     */
    private fun startAd() {
        countdownTimer?.dispose()

        adClickCount = 0
        adLoadedCount = 0
        clickCount = 0
        isToAd = false
        LoadingDialog.show(this)
        val timeMap = HashMap<Int, Long>()
        timeMap[1] = SPUtils.getInstance()["key_ttz_csj_time", 0L]
        timeMap[2] = SPUtils.getInstance()["key_ttz_gdt_time", 0L]
        timeMap[3] = SPUtils.getInstance()["key_ttz_ks_time", 0L]
        timeMap[4] = SPUtils.getInstance()["key_ttz_bd_time", 0L]

        // With no recorded time for any of the four sources, all four loads start at once with no
        // stagger.
        if (SPUtils.getInstance()["key_ttz_csj_time", 0L] == 0L
                && SPUtils.getInstance()["key_ttz_gdt_time", 0L] == 0L
                && SPUtils.getInstance()["key_ttz_ks_time", 0L] == 0L
                && SPUtils.getInstance()["key_ttz_bd_time", 0L] == 0L) {
            loadFullScreenVideoAd()
            loadInterstitialAd()
            loadKsInterstitialAd()
            loadBaiduInterstitialAd()
        } else {
            // 按记录的时间从小到大依次加载
            val workArray = timeMap.entries.sortedBy {
                it.value
            }.associateBy({ it.key }, { it.value })
            val workList = ArrayList<Int>()
            for ((key) in workArray) {
                workList.add(key)
            }
            // timeMap always holds keys 1 to 4, so workList has exactly four entries and indexes 0
            // to 3 exist. Loads start at 0, 800, 1600 and 2400 ms.
            when (workList[0]) {
                1 -> {
                    loadFullScreenVideoAd()
                }
                2 -> {
                    loadInterstitialAd()
                }
                3 -> {
                    loadKsInterstitialAd()
                }
                4 -> {
                    loadBaiduInterstitialAd()
                }
            }

            when (workList[1]) {
                1 -> {
                   postDelayed(durationMillis) {
                        loadFullScreenVideoAd()
                   }
                }
                2 -> {
                   postDelayed(durationMillis) {
                        loadInterstitialAd()
                   }
                }
                3 -> {
                   postDelayed(durationMillis) {
                        loadKsInterstitialAd()
                   }
                }
                4 -> {
                   postDelayed(durationMillis) {
                        loadBaiduInterstitialAd()
                   }
                }
            }

            when (workList[2]) {
                1 -> {
                   postDelayed(durationMillis * 2) {
                        loadFullScreenVideoAd()
                   }
                }
                2 -> {
                   postDelayed(durationMillis * 2) {
                        loadInterstitialAd()
                   }
                }
                3 -> {
                   postDelayed(durationMillis * 2) {
                        loadKsInterstitialAd()
                   }
                }
                4 -> {
                   postDelayed(durationMillis * 2) {
                        loadBaiduInterstitialAd()
                   }
                }
            }

            when (workList[3]) {
                1 -> {
                   postDelayed(durationMillis * 3) {
                        loadFullScreenVideoAd()
                   }
                }
                2 -> {
                   postDelayed(durationMillis * 3) {
                        loadInterstitialAd()
                   }
                }
                3 -> {
                   postDelayed(durationMillis * 3) {
                        loadKsInterstitialAd()
                   }
                }
                4 -> {
                   postDelayed(durationMillis * 3) {
                        loadBaiduInterstitialAd()
                   }
                }
            }

        }

       // The dialog closes and the countdown starts after a fixed 2 s, whether or not any ad load
       // has finished.
       postDelayed(2000L) {
            LoadingDialog.cancel()
            countdownTimer = createFloatingTimer()
        }
    }

    private fun createFloatingTimer(): Disposable {
        timerSecond = 0
        // The window is pinned to the left edge, one fifteenth of the screen height down. Integer
        // division, e.g. 1920 px gives y = 128.
        floatingWindow = FloatingWindow.create(0, ScreenUtils.getScreenHeight() * 1 / 15, Gravity.LEFT or Gravity.TOP)
        contentView = layoutInflater.inflate(R.layout.float_yw_ttz_layout, null, false)
        floatingWindow?.attach(this@OperationWithdrawPackageKeepActivity, contentView)
        floatingWindow?.show()

        val flProgress = contentView?.findViewById<FrameLayout>(R.id.fl_progress)
        val progressBar = contentView?.findViewById<CircleProgressBar>(R.id.progress)
        val ivNotes = contentView?.findViewById<ImageView>(R.id.iv_notes)
        val tvTips = contentView?.findViewById<TextView>(R.id.tv_tips)
        // interval first emits after 1 s, so progress runs 1..seconds and reaches max on the last
        // tick.
        progressBar?.max = seconds

        val disposable: Disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    timerSecond += 1
                    // On the last tick the countdown is disposed through the countdownTimer field.
                    // The caller assigns it from this return value, which happens before the first
                    // tick 1 s later.
                    if (timerSecond == seconds) {
                        isToAd = true
                        progressBar?.progress = timerSecond
                        flProgress?.visibility = View.GONE
                        ivNotes?.visibility = View.VISIBLE
                        tvTips?.text = "点击广告\n再返回领奖"
                        // The layout must contain tv_tips, otherwise this throws.
                        startPulseAnimation(tvTips!!)
                        countdownTimer?.dispose()
                    } else {
                        flProgress?.visibility = View.VISIBLE
                        ivNotes?.visibility = View.GONE
                        progressBar?.progress = timerSecond
                        tvTips?.text = "等待计时完成"
                    }
                    Log.e("XXXXXX", it.toString())
                }
                .doOnComplete {}
                .doOnError {}
                .subscribe()

        return disposable
    }

    private fun loadFullScreenVideoAd() { //ttz
        val adStyle: String? = SPUtils.getInstance().get("short_video_interaction", "")
        if (adStyle != null) {
            if (adStyle.isNotEmpty()) {
                val bean = AdConfigParser.parse(adStyle, AdConfig2Data.BusData::class.java)
                var ttadList: ArrayList<AdConfig2Data.Ads>? = null
                val styleList = bean.styles
                if (styleList != null) {
                    val size = styleList.size
                    for (i in 0 until size) {
                        if (styleList[i].style_id == "41") {
                            ttadList = styleList[i].ads!!
                        }
                    }
                }
                var ttcodeid = ""
                var ttadData: ArrayList<AdConfig2Data.Ads> = ArrayList()
                if (null == ttadList) {
                    return
                }
                ttadList.forEach {
                    if (it.ad_id == "1") {
                        // an entry without remark fails here
                        it.remark!!
                        ttcodeid = it.code!!
                    }
                }
                val adManager = AdManagerHolder.get()
                val mTTAdNative = adManager?.createAdNative(this)
                mTTAdNative?.loadFullScreenVideoAd(
                    AdSlot.Builder()
                        .setCodeId(ttcodeid)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .build(),
                    object : TTAdNative.FullScreenVideoAdListener {
                        override fun onError(code: Int, message: String?) {
                            Log.e("XXXXXXXXXX", "onNoAd error code: $code, error msg: $message")
                        }

                        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {

                        }

                        override fun onFullScreenVideoCached() {

                        }

                        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                            if (ad != null) {
                                ad.setFullScreenVideoAdInteractionListener(object :
                                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                                    override fun onAdShow() { //广告展示
                                        SPUtils.getInstance()
                                            .put("key_ttz_csj_time", System.currentTimeMillis())
                                        openAdCount++
                                    }

                                    override fun onAdClose() { //广告关闭
                                        if (clickCount > 0) {
                                            floatingWindow?.detach()
                                        }
                                        openAdCount--
                                        if (openAdCount == 0) {
                                            floatingWindow?.detach()
                                            if (!isKeepEnabled()) {
                                                findViewById<TextView>(R.id.tv_tips).text = "请按提示操作，否则无奖励！"
                                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }
                                                return
                                            }
                                            if (clickCount == 0) {
                                                findViewById<TextView>(R.id.tv_tips).text = "未点击弹窗，领奖失败"
                                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }
                                                return
                                            }
                                            if (clickCount >= maxAdClicks) {
                                                getViewModel().claimReward(1)
                                            } else {
                                                findViewById<TextView>(R.id.tv_tips).text = "点击弹窗广告次数不够"
                                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }

                                            }
                                        }
                                    }

                                    override fun onVideoComplete() { //视频播放完成
                                    }

                                    override fun onAdVideoBarClick() { //点击广告跳转
                                        clickCount++
                                        Log.e("XXXXXXXXXX",clickCount.toString())
                                        Log.e("XXXXXXXXXX",maxAdClicks.toString())
                                        if (clickCount >= maxAdClicks) { //点击达到广告次数
                                            floatingWindow?.detach()
                                        }
                                    }

                                    override fun onSkippedVideo() { //跳过视频播放
                                    }
                                })
                                ad.showFullScreenVideoAd(
                                    this@OperationWithdrawPackageKeepActivity,
                                    TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                                    null
                                )
                            }
                        }
                    })
            }
        }
    }

    private fun loadInterstitialAd() { //gdt
        val adStyle: String? = SPUtils.getInstance().get("short_video_interaction", "")
        if (adStyle != null) {
            if (adStyle.isNotEmpty()) {
                val bean = AdConfigParser.parse(adStyle, AdConfig2Data.BusData::class.java)
                var ttadList: ArrayList<AdConfig2Data.Ads>? = null
                val styleList = bean.styles
                if (styleList != null) {
                    val size = styleList.size
                    for (i in 0 until size) {
                        if (styleList[i].style_id == "41") {
                            ttadList = styleList[i].ads!!
                        }
                    }
                }
                var gdtcodeid = ""
                var gdtadData: ArrayList<AdConfig2Data.Ads> = ArrayList()
                if (null == ttadList) {
                    return
                }
                ttadList.forEach {
                    if (it.ad_id == "2") {
                        // an entry without remark fails here
                        it.remark!!
                        gdtcodeid = it.code!!
                    }
                }
                var iad: UnifiedInterstitialAD? = null
                iad = UnifiedInterstitialAD(this, gdtcodeid, object : UnifiedInterstitialADListener {
                    override fun onNoAD(adError: AdError?) {
                        Log.e("XXXXXXXXXX", "onNoAd error code: " + adError?.errorCode + ("error msg:" + adError?.errorMsg))
                    }

                    override fun onADReceive() {
                        SPUtils.getInstance().put("key_ttz_gdt_time", System.currentTimeMillis())
                        openAdCount++
                        iad?.show()
                    }

                    override fun onVideoCached() {

                    }

                    override fun onADExposure() { //展示
                        Log.e("XXXXXXXXXgdt", "expos")
                    }

                    override fun onADClicked() { //点击
                        clickCount++
                        Log.e("XXXXXXXXXX",clickCount.toString())
                        Log.e("XXXXXXXXXX",maxAdClicks.toString())
                        if (clickCount >= maxAdClicks) { //点击达到广告次数
                            floatingWindow?.detach()
                        }
                    }

                    override fun onADLeftApplication() {

                    }

                    override fun onADOpened() {

                    }

                    override fun onADClosed() {
                        if (clickCount > 0) {
                            floatingWindow?.detach()
                        }
                        openAdCount--
                        if (openAdCount == 0) {
                            floatingWindow?.detach()
                            if (!isKeepEnabled()) {
                                findViewById<TextView>(R.id.tv_tips).text = "请按提示操作，否则无奖励！"
                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }
                                return
                            }
                            if (clickCount == 0) {
                                findViewById<TextView>(R.id.tv_tips).text = "未点击弹窗，领奖失败"
                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }
                                return
                            }
                            if (clickCount >= maxAdClicks) {
                                getViewModel().claimReward(1)
                            } else {
                                findViewById<TextView>(R.id.tv_tips).text = "点击弹窗广告次数不够"
                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }

                            }
                        }
                    }

                    override fun onRenderSuccess() {

                    }

                    override fun onRenderFail() {

                    }
                })
                val builder = VideoOption.Builder()
                builder.build()
                val videoOption: VideoOption = builder.setAutoPlayMuted(true).setAutoPlayPolicy(0).build()
                iad?.setVideoOption(videoOption)
                iad?.loadAD()
            }
        }

    }

    /**
     * 快手interstitial ad数据
     *
     */
    private fun loadKsInterstitialAd() {
        // The ad config is read from local storage. If it is empty, no ad is loaded and nothing is
        // counted.
        val busData = SPUtils.getInstance().get("short_video_interaction", "")
        if (!busData.isNullOrEmpty()) {
            val styles: ArrayList<AdConfig2Data.Style>? =
                AdConfigParser.parse(busData, AdConfig2Data.BusData::class.java).styles
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            if (styles != null) {
                for (i in 0 until styles.size) {
                    // The loop does not break, so the last style with id "41" wins. A matching
                    // style with null ads throws.
                    if (styles[i].style_id == "41") {
                        ads = styles[i].ads!!
                    }
                }
            }
            var sceneId: String = ""
            var array: ArrayList<Int> = ArrayList()
            if (ads != null) {
                for (i in 0 until ads.size) {
                    // The last entry with ad_id "5" supplies the scene id. A null code throws.
                    if (ads[i].ad_id == "5") {
                        // remark 必须存在
                        ads[i].remark!!
                        sceneId = ads[i].code!!
                    }
                }
                // No load is attempted when no entry matched.
                if (sceneId.isNotEmpty()) {
                    // The code must be numeric, or toLong() throws NumberFormatException. Only one
                    // ad is requested.
                    val scene =
                        KsScene.Builder(sceneId.toLong())
                            .adNum(1)
                            .build()
                    val kwai = KsAdSDK.getLoadManager()

                    kwai?.loadInterstitialAd(scene, object :
                        KsLoadManager.InterstitialAdListener {
                        override fun onError(code: Int, msg: String?) {
                            Log.e("adUtilsks", "$code")
                            Log.e("adUtilsks", msg!!)
                        }

                        override fun onInterstitialAdLoad(ksInterstitialAds: MutableList<KsInterstitialAd>?) {
                            if (ksInterstitialAds != null) {
                                val playConfig = KsVideoPlayConfig.Builder().build()

                                // 调用广告实例对象的 setAdInteractionListener 方法，注册视频播放的相关回调
                                ksInterstitialAds[0].setAdInteractionListener(object :
                                    KsInterstitialAd.AdInteractionListener {
                                    // 展示结束时回调
                                    override fun onPageDismiss() {

                                    }

                                    // 视频播放出错时回调
                                    override fun onVideoPlayError(code: Int, extra: Int) {

                                    }

                                    // 跳过广告时回调
                                    override fun onSkippedAd() {

                                    }

                                    // 视频播放完毕时回调
                                    override fun onVideoPlayEnd() {

                                    }

                                    // 广告被点击时回调
                                    override fun onAdClicked() {
                                        //点击次数+1
                                        clickCount++
                                        Log.e("XXXXXXXXXX", clickCount.toString())
                                        Log.e("XXXXXXXXXX", maxAdClicks.toString())
                                        // The window goes away as soon as the shared total reaches
                                        // the threshold, without waiting for the ad to close.
                                        if (clickCount >= maxAdClicks) {
                                            if (floatingWindow != null) {
                                                floatingWindow!!.detach()
                                            }
                                        }
                                    }

                                    // 广告展示时回调
                                    override fun onAdShow() {
                                        SPUtils.getInstance()
                                            .put("key_ttz_ks_time", System.currentTimeMillis())
                                        // Counted on show rather than on load, so an ad that loads
                                        // but never shows cannot block the verdict at close.
                                        openAdCount++
                                    }

                                    // 小视频中插页关闭时回调
                                    override fun onAdClosed() {
                                        // Any click removes the floating window on close, even if
                                        // the threshold was not reached and other ads are still
                                        // open.
                                        if (clickCount > 0) {
                                            if (floatingWindow != null) {
                                                floatingWindow!!.detach()
                                            }
                                        }
                                        // This decrement pairs with the increment in onAdShow. The
                                        // verdict below fires only after every shown ad is closed.
                                        openAdCount--
                                        if (openAdCount == 0) {
                                            if (floatingWindow != null) {
                                                floatingWindow!!.detach()
                                            }
                                            if (isKeepEnabled()) {
                                                if (clickCount == 0) {
                                                    findViewById<TextView>(R.id.tv_tips).text = "未点击弹窗，领奖失败"
                                                    findViewById<TextView>(R.id.tv_tips).isVisible = true
                                                    // The tip hides itself after 3 seconds.
                                                    postDelayed(3000) {
                                                        findViewById<TextView>(R.id.tv_tips).isVisible = false
                                                    }
                                                } else {
                                                    // The reward is claimed only here: openAdCount is 0,
                                                    // isKeepEnabled() is true, and clicks reached the
                                                    // threshold. With 3 of 10 clicks, the user sees the
                                                    // "not enough" tip instead.
                                                    if (clickCount >= maxAdClicks) {
                                                        viewModel.claimReward(1)
                                                    } else {
                                                        findViewById<TextView>(R.id.tv_tips).text = "点击弹窗广告次数不够"
                                                        findViewById<TextView>(R.id.tv_tips).isVisible = true
                                                        postDelayed(3000) {
                                                            findViewById<TextView>(R.id.tv_tips).isVisible = false
                                                        }
                                                    }
                                                }
                                            } else {
                                                findViewById<TextView>(R.id.tv_tips).text = "请按提示操作，否则无奖励！"
                                                findViewById<TextView>(R.id.tv_tips).isVisible = true
                                                postDelayed(3000) {
                                                    findViewById<TextView>(R.id.tv_tips).isVisible = false
                                                }
                                            }
                                        }

                                    }

                                    // 视频开始播放时回调
                                    override fun onVideoPlayStart() {

                                    }

                                })

                                // Only the first returned ad is shown. Its listener is registered
                                // just before showing so that the show and close counts are not
                                // missed.
                                ksInterstitialAds[0].showInterstitialAd(this@OperationWithdrawPackageKeepActivity, playConfig)
                            }
                        }

                        override fun onRequestResult(adNumber: Int) {

                        }

                    });
                }
            }
        }
    }

    /**
     * 百度interstitial ad数据
     *
     */
    private fun loadBaiduInterstitialAd() {
        val busData = SPUtils.getInstance().get("short_video_interaction", "")
        if (!busData.isNullOrEmpty()) {
            val styles: ArrayList<AdConfig2Data.Style>? =
                AdConfigParser.parse(busData, AdConfig2Data.BusData::class.java).styles
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            if (styles != null) {
                for (i in styles.indices) {
                    // The loop does not break, so the last style with id "41" wins. A matching
                    // style with null ads throws.
                    if (styles[i].style_id == "41") {
                        ads = styles[i].ads!!
                    }
                }
            }
            var sceneId: String = ""
            var array: ArrayList<Int> = ArrayList()
            if (ads != null) {
                for (i in ads.indices) {
                    // The last entry with ad_id "6" supplies the scene id. A null code throws.
                    if (ads[i].ad_id == "6") {
                        // remark 必须存在
                        ads[i].remark!!
                        sceneId = ads[i].code!!
                    }
                }
                val interstitialAd = ExpressInterstitialAd(this@OperationWithdrawPackageKeepActivity, sceneId)
                interstitialAd.setLoadListener(object : ExpressInterstitialListener {
                    override fun onADLoaded() {
                        SPUtils.getInstance()
                            .put("key_ttz_bd_time", System.currentTimeMillis())
                        // The Baidu ad is counted as soon as it loads, just before show(), so its
                        // close must still come back to balance openAdCount.
                        openAdCount++
                        interstitialAd.show(this@OperationWithdrawPackageKeepActivity)
                    }

                    override fun onNoAd(code: Int, msg: String?) {
                        Log.e("adUtilsbaidu","$code")
                        Log.e("adUtilsbaidu", msg!!)
                    }

                    override fun onAdFailed(code: Int, msg: String?) {
                        Log.e("adUtilsbaidu","$code")
                        Log.e("adUtilsbaidu", msg!!)
                    }

                    override fun onLpClosed() {
                    }

                    override fun onAdClick() {
                        //点击次数+1
                        clickCount++
                        Log.e("XXXXXXXXXX", clickCount.toString())
                        Log.e("XXXXXXXXXX", maxAdClicks.toString())
                        // The window goes away as soon as the shared total reaches the threshold,
                        // without waiting for the ad to close.
                        if (clickCount >= maxAdClicks) {
                            if (floatingWindow != null) {
                                floatingWindow!!.detach()
                            }
                        }

                    }

                    override fun onADExposed() {
                    }

                    override fun onADExposureFailed() {
                    }

                    override fun onAdClose() {
                        // Any click removes the floating window on close, even if the threshold
                        // was not reached and other ads are still open.
                        if (clickCount > 0) {
                            if (floatingWindow != null) {
                                floatingWindow!!.detach()
                            }
                        }
                        // This shares openAdCount with the Kuaishou ad, so one verdict covers both
                        // ads.
                        openAdCount--
                        if (openAdCount == 0) {
                            if (floatingWindow != null) {
                                floatingWindow!!.detach()
                            }
                            if (isKeepEnabled()) {
                                if (clickCount == 0) {
                                    findViewById<TextView>(R.id.tv_tips).text = "未点击弹窗，领奖失败"
                                    findViewById<TextView>(R.id.tv_tips).isVisible = true
                                    postDelayed(3000) {
                                        findViewById<TextView>(R.id.tv_tips).isVisible = false
                                    }
                                } else {
                                    // The reward is claimed only here: openAdCount is 0,
                                    // isKeepEnabled() is true, and clicks reached the threshold.
                                    // With 3 of 10 clicks, the user sees the "not enough" tip
                                    // instead.
                                    if (clickCount >= maxAdClicks) {
                                        viewModel.claimReward(1)
                                    } else {
                                        findViewById<TextView>(R.id.tv_tips).text = "点击弹窗广告次数不够"
                                        findViewById<TextView>(R.id.tv_tips).isVisible = true
                                        postDelayed(3000) {
                                            findViewById<TextView>(R.id.tv_tips).isVisible = false
                                        }
                                    }
                                }
                            } else {
                                findViewById<TextView>(R.id.tv_tips).text = "请按提示操作，否则无奖励！"
                                findViewById<TextView>(R.id.tv_tips).isVisible = true
                                postDelayed(3000) {
                                    findViewById<TextView>(R.id.tv_tips).isVisible = false
                                }
                            }
                        }
                    }

                    override fun onVideoDownloadSuccess() {
                    }

                    override fun onVideoDownloadFailed() {
                    }

                })
                // The listener is set before load() so that onADLoaded can count and show the ad.
                interstitialAd.load()
            }

        }
    }

    private fun startPulseAnimation(targetView: TextView) {
        // 创建缩放动画
        val scaleAnimation = ScaleAnimation(
            1f, 0.9f, // 起始横向缩放 -> 目标横向缩放
            1f, 0.9f, // 起始纵向缩放 -> 目标纵向缩放
            Animation.RELATIVE_TO_SELF, 0.5f, // 缩放中心点，相对自身的一半
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // 设置动画时长
        scaleAnimation.duration = 800L
        // 动画结束后保持最后的状态
        scaleAnimation.fillAfter = true
        // 重复次数（-1 表示无限循环）
        scaleAnimation.repeatCount = Animation.INFINITE
        // 重复模式（往返循环）
        scaleAnimation.repeatMode = Animation.REVERSE
        // 启动动画
        targetView.startAnimation(scaleAnimation)
    }


    /**
     * 加载激励视频广告
     */
    private fun loadRewardVideoAd() {
        // The dialog stays up until a show, close, load-failure or error callback cancels it. The
        // verify-only callbacks leave it as it is.
        LoadingDialog.show(this)
        val adManager = AdManager(this)
        // Created fresh on each load, so a reward earned on an earlier video never carries over.
        // The verify callbacks set it and the close callbacks read it.
        var isNeedReward = false
        adManager.setLoadCallback(PreloadAdListener())
        val rewardVideoListener = object : AdManager.RewardVideoListener {
            override fun onThirdAdLoad() {
                LoadingDialog.cancel()
            }

            override fun onFourthAdClose() {
                LoadingDialog.cancel()
                // Closing before any verify callback fires requests no reward, so an unfinished
                // video grants nothing.
                if (isNeedReward) {
                    mViewModel.claimReward(2)
                }
            }

            override fun onThirdAdClose() {
                LoadingDialog.cancel()
                if (isNeedReward) {
                    mViewModel.claimReward(2)
                }
            }

            override fun onFourthAdShow() {
                LoadingDialog.cancel()
            }

            override fun onFirstRewardVerify() {
                LoadingDialog.cancel()
                isNeedReward = true
            }

            override fun onRewardVideoClosed(windRewardInfo: WindRewardInfo) {
                LoadingDialog.cancel()
                // This close path checks the completion flag in the close info instead of
                // isNeedReward.
                if (windRewardInfo.isComplete) {
                    mViewModel.claimReward(2)
                }
            }

            override fun onVideoLoadFailed() {
                LoadingDialog.cancel()
                // A failed load requests no reward. The user only sees the toast.
                ToastUtil.showToast("视频加载失败，请稍后再试")
            }

            override fun onFirstAdShow() {
                LoadingDialog.cancel()
            }

            override fun onThirdAdShow() {
                LoadingDialog.cancel()
            }

            override fun onSecondRewardVerify() {
                isNeedReward = true
            }

            override fun onSecondAdShow() {
                LoadingDialog.cancel()
            }

            override fun onSecondAdClose() {
                LoadingDialog.cancel()
                if (isNeedReward) {
                    mViewModel.claimReward(2)
                }
            }

            override fun onFourthRewardVerify() {
                isNeedReward = true
            }

            override fun onThirdReward() {
                isNeedReward = true
            }

            override fun onFirstVideoError() {
                LoadingDialog.cancel()
            }

            override fun onFirstAdClose() {
                LoadingDialog.cancel()
                if (isNeedReward) {
                    mViewModel.claimReward(2)
                }
            }

            override fun onFirstAdClick() {

            }

            override fun onSecondVideoComplete() {

            }

            override fun onSecondAdClick() {

            }

            override fun onThirdVideoCached() {

            }

            override fun onThirdAdExpose() {

            }

            override fun onThirdAdClick() {

            }

            override fun onThirdVideoComplete() {

            }

            override fun onFourthAdClick() {

            }

            override fun onFourthVideoComplete() {

            }
        }
        adManager.setRewardVideoListener(rewardVideoListener)
        // The listener is attached before loading starts, so callbacks that fire right away still
        // reach it.
        adManager.load()
    }

    /**
     * 在容器中加载广告
     */
    private fun loadBannerAd(adContainer: FrameLayout) {
        // The banner manager is built with whatever activity ActivityStackManager reports as current,
        // not with this instance directly.
        val activity: Activity = ActivityStackManager.getInstance().currentActivity()
        val adManager = BannerAdManager(activity, adContainer)
        adManager.load()
        adManager.setAdLoadListener(BannerLoadListener())
        adManager.setAdStatusListener(BannerCallbackListener())
    }

    override fun variableId(): Int = 0

    override fun isImmersive(): Boolean = false

    override fun onPageReady() {

    }

    // isToAd is set when the floating countdown ends
    private fun isKeepEnabled(): Boolean = isKeep || isToAd
}
