/*
 * Shows one pending reward's task screen: it reads the reward from the launching intent, then asks
 * HomeViewModel for the task detail and the cash index. The observers in observeData turn the
 * answers into panels. The task-detail answer picks between a ready panel (fl_task) and an
 * in-progress panel (fl_task_ing), or falls back to fetching a recommended list through
 * getYwTaskList and getYwTask. The cash-index answer rebuilds the strip of waiting rewards. amount
 * and taskId are set once in initData and read by every later step. The click listeners on
 * tv_start and tv_exchange are rebound by whichever path ran last, so only the newest binding is
 * live.
 */
package com.zaltavia.module_findyr

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.duoyou.task.openapi.DyAdApi
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yj.zbsdk.TaskDetailsApi
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.DyTaskData
import com.zaltavia.frame.api.bean.YwCashIndexData
import com.zaltavia.frame.api.bean.YwWithdrawDoubleCardIndexData
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.router.RouteNavigator
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_common.config.CommonConfig
import com.zaltavia.module_findyr.adapter.YwDyTaskAdapter
import com.zaltavia.module_findyr.mvvm.factory.HomeModelFactory
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.DeviceIdUtils
import com.zaltavia.utils.StatusBarUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog4
import com.zaltavia.view.dialog.OperationGetTaskDialog
import com.zaltavia.view.dialog.OperationGetTaskIngDialog1
import com.zaltavia.view.dialog.YwCplTaskTipsDialog
import com.zaltavia.view.roundedImageView.RoundedImageView
import io.reactivex.functions.Consumer
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Reached through the router by this path string. RouteNavigator is used the same way below to
 * leave for the next screen with taskId.
 */
@Route(path = "/moduleCoreFindyr/OperationMiddlePackageKeepActivity", name = "")
class OperationMiddleTaskActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {

    override fun isLoadingEnabled(): Boolean {
        return false
    }

    /**
     * Id of the pending reward, copied from the intent in initData. It is sent to
     * requestTaskDetail and passed on when navigating, and it is parsed as an Int for
     * requestBigByVideo.
     */
    private var taskId: String = ""

    /**
     * Kept as a field so the parser created in initData stays referenced while the asset decodes
     * in the background.
     */
    private var svgaParser: SVGAParser? = null
    /**
     * Counts onResume calls. Only the first call, which comes right after initData has already
     * sent both requests, is skipped for refreshing.
     */
    private var resumeCount = 0

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /**
     * The factory comes from a shared getInstance on the application, and the !! makes a null
     * factory fail at once instead of later inside ViewModelProvider.
     */
    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(application)!!
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_operation_middle_task
    }

    /**
     * Both close buttons end the screen. One sits on the ready panel and one on the in-progress
     * panel, so whichever panel is visible can be dismissed.
     */
    override fun initListeners() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.iv_close_ing).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // The second argument is passed as true so the status bar is drawn transparent over this
        // layout, which matches getTitleBarHeight returning 0.
        StatusBarUtils.transparencyBar(this@OperationMiddleTaskActivity, true)

        svgaParser = SVGAParser(this)
        // Decodes the bundled animation off the UI path. The result arrives in onComplete, and a
        // failed decode is ignored in onError, so the screen works without the animation.
        svgaParser?.decodeFromAssets("operation_home.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The view is looked up again in the callback and checked for null, because
                // decoding completes later and the layout may not hold the view by then.
                if (findViewById<SVGAImageView>(R.id.svg) != null) {
                    findViewById<SVGAImageView>(R.id.svg).setVideoItem(videoItem);
                    // stepToFrame(0, true) rewinds to the first frame and starts playback, so the
                    // animation plays as soon as it is set.
                    findViewById<SVGAImageView>(R.id.svg).stepToFrame(0, true);
                }
            }

            override fun onError() {

            }
        })

        // Precondition: the launcher must put a YwCashIndexData.Wait under the key "obj". If it is
        // missing, the !! throws and the screen crashes during initData.
        var wait: YwCashIndexData.Wait = getIntent().getSerializableExtra("obj")!! as YwCashIndexData.Wait

        // amount is the reward's own value as a decimal string. It is later added to each task's
        // income with BigDecimal, for example "1.50" + "0.3" gives "1.80".
        amount = wait.amount
        taskId = wait.id

        // The two requests are answered through the LiveData observed in observeData. onResume
        // repeats them on later returns to the screen.
        mViewModel.requestTaskDetail(taskId)

        mViewModel.loadCashIndex()
    }

    override fun initExtras() {

    }

    /**
     * The suppression covers the hard-coded Chinese labels and the amount strings set on TextViews
     * in the observers below.
     */
    @SuppressLint("SetTextI18n")
    override fun observeData() {
        /**
         * 任务状态
         */
        mViewModel.getDoubleCardIndexEvent().observe(this, androidx.lifecycle.Observer { t ->
            val data: YwWithdrawDoubleCardIndexData = t.data.busData

            // Each branch hides both task panels first, so neither panel stays on screen while the
            // branch does its own follow-up. Status values outside 3, 4 and 5 change nothing.
            when (data.status) {
                // Status 3 only tells the ViewModel the new status through refreshTaskState. No
                // dialog or navigation happens here.
                3 -> {
                    findViewById<FrameLayout>(R.id.fl_task).setVisibility(View.GONE)
                    findViewById<FrameLayout>(R.id.fl_task_ing).setVisibility(View.GONE)

                    /**
                     * 刷新状态
                     */
                    refreshTaskState(3)
                }

                // Status 4 dismisses any award dialog still showing before opening a new one, so
                // two award dialogs never stack when this event fires again.
                4 -> {
                    findViewById<FrameLayout>(R.id.fl_task).setVisibility(View.GONE)
                    findViewById<FrameLayout>(R.id.fl_task_ing).setVisibility(View.GONE)

                    /**
                     * 任务完成
                     */
                    val dialog: AlertDialog? = OperationDoubleCardAwardDialog4.getDialog()
                    if (dialog != null && dialog!!.isShowing()) {
                        dialog!!.dismiss()
                    }

                    // data.total_amount is shown in the dialog. The two callbacks decide where the
                    // user goes next.
                    OperationDoubleCardAwardDialog4.show(this@OperationMiddleTaskActivity, data.total_amount, object : OperationDoubleCardAwardDialog4.OnClick {
                        // Moves on to the route for the next screen and passes the same taskId, so
                        // that screen works on the reward this one was opened for.
                        override fun acquire() {
                            RouteNavigator.navigate(
                                    "/moduleCoreFindyr/OperationDoublePackageKeepActivity", taskId
                            )
                        }

                        // Closing the award dialog also ends this activity, since both task panels
                        // are already hidden.
                        override fun close() {
                            finish()
                        }
                    })
                }

                // Status 5 sends requestBigByVideo with taskId as an Int. The observer on
                // getBigByVideoEvent then finishes the screen once that call answers.
                5 -> {
                    findViewById<FrameLayout>(R.id.fl_task).setVisibility(View.GONE)
                    findViewById<FrameLayout>(R.id.fl_task_ing).setVisibility(View.GONE)

                    // Integer.parseInt accepts only a plain decimal integer string, so taskId must
                    // look like "123" for this branch.
                    mViewModel.requestBigByVideo(Integer.parseInt(taskId))
                }
            }
        })

        /**
         * 首页数据
         */
        mViewModel.getCashIndexEvent().observe(this, Observer { t ->
            val data: YwCashIndexData = t.data.busData
            // The strip is cleared before filling because this observer runs again on every
            // refresh from onResume. Without the clear, the cards would be appended again each
            // time.
            findViewById<LinearLayout>(R.id.ll_wait_get).removeAllViews()
            // With an empty wait_get, the strip stays empty after the clear above.
            if (data.wait_get.isNotEmpty()) {
                val size = data.wait_get.size
                for (i in 0 until size) {
                    // Only index 0 gets the big card layout. Every later entry gets the small
                    // layout with the same type and status rules, so a rule change has to be made
                    // in both branches.
                    if (i == 0) {
                        // Inflated against the scroll view with attachToRoot false, so the card
                        // takes that parent's layout params but is added by hand to ll_wait_get.
                        val view = layoutInflater.inflate(
                            R.layout.view_wait_get_big,
                            findViewById<HorizontalScrollView>(R.id.scroll_wait_get),
                            false
                        )
                        // type picks the title and how status is read. A type outside 1 to 6 keeps
                        // the layout's default title and status text, but still gets its amount.
                        when (data.wait_get[i].type) {
                            1 -> {
                                view.findViewById<TextView>(R.id.tv_title).text = "现金红包"
                                // For type 1, only status 4 switches to the grey 审核中 look: the
                                // claim icon is hidden and view_acquire is shown. Any other status
                                // shows the red 立即领取 label.
                                if (data.wait_get[i].status != 4) {
                                    view.findViewById<TextView>(R.id.tv_status).text = "立即领取"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                                } else {
                                    view.findViewById<TextView>(R.id.tv_status).text = "审核中"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#69696E"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.GONE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.VISIBLE
                                }
                            }

                            2 -> {
                                // For type 2, status 7 shows 请明日再领 and every other status shows
                                // 去变大. Color and icon are the same in both cases.
                                if (data.wait_get[i].status != 7) {
                                    view.findViewById<TextView>(R.id.tv_status).text = "去变大"
                                } else {
                                    view.findViewById<TextView>(R.id.tv_status).text = "请明日再领"
                                }

                                view.findViewById<TextView>(R.id.tv_title).text = "明日现金红包"
                                view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                            }

                            3 -> {
                                view.findViewById<TextView>(R.id.tv_title).text = "翻倍奖励"
                                // Types 3 and 4 follow identical rules. Only status 999 gives the
                                // grey 审核中 look.
                                if (data.wait_get[i].status != 999) {
                                    view.findViewById<TextView>(R.id.tv_status).text = "立即领取"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                                } else {
                                    view.findViewById<TextView>(R.id.tv_status).text = "审核中"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#69696E"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.GONE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.VISIBLE
                                }
                            }

                            4 -> {
                                view.findViewById<TextView>(R.id.tv_title).text = "翻倍奖励"
                                if (data.wait_get[i].status != 999) {
                                    view.findViewById<TextView>(R.id.tv_status).text = "立即领取"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                                } else {
                                    view.findViewById<TextView>(R.id.tv_status).text = "审核中"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#69696E"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.GONE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.VISIBLE
                                }
                            }

                            // Type 5 ignores status and always shows the red claim label with the
                            // icon.
                            5 -> {
                                view.findViewById<TextView>(R.id.tv_title).text = "签到红包"
                                view.findViewById<TextView>(R.id.tv_status).text = "立即领取"
                                view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                            }

                            // For type 6, status 0 and 1 set a label. Any other status leaves
                            // tv_status with the layout's own text, although the color and icon
                            // are still set.
                            6 -> {
                                when (data.wait_get[i].status) {
                                    0 -> {
                                        view.findViewById<TextView>(R.id.tv_status).text = "去变大"
                                    }
                                    1 -> {
                                        view.findViewById<TextView>(R.id.tv_status).text = "请明日再领"
                                    }
                                }

                                view.findViewById<TextView>(R.id.tv_title).text = "明日签到红包"
                                view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                            }
                        }
                        // amount is shown as the raw string from the server, with no formatting.
                        view.findViewById<TextView>(R.id.tv_amount).text = data.wait_get[i].amount
                        findViewById<LinearLayout>(R.id.ll_wait_get).addView(view)
                    } else {
                        // Small-card branch. It mirrors the big-card rules above exactly, and only
                        // the layout inflated differs.
                        val view = layoutInflater.inflate(
                            R.layout.view_wait_get_small,
                            findViewById<HorizontalScrollView>(R.id.scroll_wait_get),
                            false
                        )
                        when (data.wait_get[i].type) {
                            1 -> {
                                view.findViewById<TextView>(R.id.tv_title).text = "现金红包"
                                if (data.wait_get[i].status != 4) {
                                    view.findViewById<TextView>(R.id.tv_status).text = "立即领取"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                                } else {
                                    view.findViewById<TextView>(R.id.tv_status).text = "审核中"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#69696E"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.GONE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.VISIBLE
                                }
                            }

                            2 -> {
                                if (data.wait_get[i].status != 7) {
                                    view.findViewById<TextView>(R.id.tv_status).text = "去变大"
                                } else {
                                    view.findViewById<TextView>(R.id.tv_status).text = "请明日再领"
                                }

                                view.findViewById<TextView>(R.id.tv_title).text = "明日现金红包"
                                view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                            }

                            3 -> {
                                view.findViewById<TextView>(R.id.tv_title).text = "翻倍奖励"
                                if (data.wait_get[i].status != 999) {
                                    view.findViewById<TextView>(R.id.tv_status).text = "立即领取"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                                } else {
                                    view.findViewById<TextView>(R.id.tv_status).text = "审核中"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#69696E"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.GONE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.VISIBLE
                                }
                            }

                            4 -> {
                                view.findViewById<TextView>(R.id.tv_title).text = "翻倍奖励"
                                if (data.wait_get[i].status != 999) {
                                    view.findViewById<TextView>(R.id.tv_status).text = "立即领取"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                                } else {
                                    view.findViewById<TextView>(R.id.tv_status).text = "审核中"
                                    view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#69696E"))
                                    view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.GONE
                                    view.findViewById<View>(R.id.view_acquire).visibility = View.VISIBLE
                                }
                            }

                            5 -> {
                                view.findViewById<TextView>(R.id.tv_title).text = "签到红包"
                                view.findViewById<TextView>(R.id.tv_status).text = "立即领取"
                                view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                            }

                            6 -> {
                                when (data.wait_get[i].status) {
                                    0 -> {
                                        view.findViewById<TextView>(R.id.tv_status).text = "去变大"
                                    }
                                    1 -> {
                                        view.findViewById<TextView>(R.id.tv_status).text = "请明日再领"
                                    }
                                }

                                view.findViewById<TextView>(R.id.tv_title).text = "明日签到红包"
                                view.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF2D4D"))
                                view.findViewById<ImageView>(R.id.iv_acquire).visibility = View.VISIBLE
                                view.findViewById<View>(R.id.view_acquire).visibility = View.GONE
                            }
                        }
                        view.findViewById<TextView>(R.id.tv_amount).text = data.wait_get[i].amount
                        findViewById<LinearLayout>(R.id.ll_wait_get).addView(view)
                    }
                }
            }
        })

        // Any emission ends the screen, whatever its content. It answers the request sent from
        // status 5 above.
        mViewModel.getBigByVideoEvent().observe(this, Observer {
            finish()
        })

        /**
         * 任务详情
         */
        mViewModel.getTaskDetailEvent().observe(this, Observer { t ->
            val detailData = t.data

            // status 1 and 2 mean a task is attached, unless task_id is "0". Status -1 goes
            // straight to the recommended list. Other values change nothing on screen.
            when (detailData.status) {
                1, 2 -> {
                    // A task_id of "0" is handled like no task at all: the ready panel is shown
                    // and a list is fetched once permissions are granted.
                    if (detailData.task_id == "0") {
                        findViewById<FrameLayout>(R.id.fl_task).setVisibility(View.VISIBLE)
                        findViewById<FrameLayout>(R.id.fl_task_ing).setVisibility(View.GONE)
                        // RxPermissions emits a single true only when every permission in the
                        // array is granted. Otherwise the user gets the no-task toast instead of a
                        // list.
                        val rxPermissions = RxPermissions(this@OperationMiddleTaskActivity)
                        rxPermissions.request(*permissions).subscribe(object : Consumer<Boolean?> {
                            override fun accept(aBoolean: Boolean?) {
                                if (aBoolean!!) {
                                    getYwTaskList(detailData.type)
                                } else {
                                    ToastUtil.showToast("暂无任务，请稍后再试")
                                }
                            }
                        })
                    } else {
                        // Status 1 shows the in-progress panel and status 2 shows the ready panel.
                        // Both panels are filled below either way, so switching later needs no
                        // refill.
                        if (detailData.status == 1) {
                            findViewById<FrameLayout>(R.id.fl_task).setVisibility(View.GONE)
                            findViewById<FrameLayout>(R.id.fl_task_ing).setVisibility(View.VISIBLE)
                        } else {
                            findViewById<FrameLayout>(R.id.fl_task).setVisibility(View.VISIBLE)
                            findViewById<FrameLayout>(R.id.fl_task_ing).setVisibility(View.GONE)
                        }

                        GlideEngine.createGlideEngine().loadImage(context, detailData.head_img, findViewById<RoundedImageView>(R.id.iv_icon))
                        // The shown total is the reward amount plus the task amount. For example,
                        // amount "2" and detailData.amount 0.5 give "2.5". detailData.amount goes
                        // through toString so BigDecimal parses its text form.
                        findViewById<TextView>(R.id.tv_amount2).text = BigDecimal(amount).add(BigDecimal(detailData.amount.toString())).toString()
                        findViewById<TextView>(R.id.tv_title_task).text = detailData.title

                        GlideEngine.createGlideEngine().loadImage(context, detailData.head_img, findViewById<RoundedImageView>(R.id.iv_icon_ing))
                        findViewById<TextView>(R.id.tv_amount_ing).text = BigDecimal(amount).add(BigDecimal(detailData.amount.toString())).toString()
                        findViewById<TextView>(R.id.tv_title_ing).text = detailData.title

                        // tv_start and tv_continue run the same code, so the ready and in-progress
                        // panels both open the task page. kind 1 and kind 2 call different
                        // openers, and any other kind does nothing.
                        findViewById<TextView>(R.id.tv_start).setOnClickListener {
                            when (detailData.kind) {
                                1 -> TaskDetailsApi.getInstance().openAsoTaskDetails(detailData.task_id, 0, detailData.type, amount)
                                2 -> TaskDetailsApi.getInstance().openCpaTaskDetails(detailData.task_id, 0, detailData.type, amount)
                            }
                        }

                        findViewById<TextView>(R.id.tv_continue).setOnClickListener {
                            when (detailData.kind) {
                                1 -> TaskDetailsApi.getInstance().openAsoTaskDetails(detailData.task_id, 0, detailData.type, amount)
                                2 -> TaskDetailsApi.getInstance().openCpaTaskDetails(detailData.task_id, 0, detailData.type, amount)
                            }
                        }

                        // In this branch the exchange button gives the card another task (the
                        // status-3 event only refreshes it). In the list branches it fetches
                        // another task instead.
                        findViewById<TextView>(R.id.tv_exchange).setOnClickListener {
                            mViewModel.exchangeTask()
                        }
                    }
                }

                -1 -> {
                    // Status -1 shows the ready panel only after permissions are granted, then
                    // fills it from the recommended list. If permissions are denied, the panels
                    // keep their current visibility.
                    val rxPermissions = RxPermissions(this@OperationMiddleTaskActivity)
                    rxPermissions.request(*permissions).subscribe(object : Consumer<Boolean?> {
                        override fun accept(aBoolean: Boolean?) {
                            if (aBoolean!!) {
                                findViewById<FrameLayout>(R.id.fl_task).setVisibility(View.VISIBLE)
                                findViewById<FrameLayout>(R.id.fl_task_ing).setVisibility(View.GONE)
                                /**
                                 * 正在进行中的任务
                                 */
                                getYwTaskList(detailData.type)
                            } else {
                                ToastUtil.showToast("暂无任务，请稍后再试")
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * One adapter is reused across every in-progress dialog. setList swaps its contents, so the
     * last fetch decides what the list shows.
     */
    private var adapter: YwDyTaskAdapter = YwDyTaskAdapter(ArrayList())
    /**
     * Both permissions are asked for together. The list is only fetched when all of them are
     * granted.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * Fetches the recommended tasks. Entries with attending == 1 are listed in an in-progress
     * dialog. If there are none, one entry from the whole response is picked at random and put on
     * the ready card. type is not sent to the server; it is only handed on to getYwTask for
     * refresh and exchange.
     */
    private fun getYwTaskList(type: Int) {
        val params: MutableMap<String, String> = HashMap()

        // The device ids go into a JSON string under fixed keys. The same string is both signed
        // and sent.
        val jsonObject = JSONObject()
        jsonObject.put("1", DeviceIdUtils.getDeviceId())
        jsonObject.put("7", DeviceIdUtils.getOaid())
        params["device_ids"] = jsonObject.toString()
        params["device_type"] = "2"
        params["media_id"] = CommonConfig.mediaId
        params["user_id"] = "" + TokenManager.getUseID()

        // The sign is computed from the map only. The map holds the same four values that are then
        // passed one by one to getDyRecommendList, so a change to one must be matched in the
        // other.
        val sign = MD5Coder.generateSignature(params, CommonConfig.signKey)
        // The two compose steps set the threading and error mapping. Errors end up in onError
        // below.
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getDyRecommendList(jsonObject.toString(), "2", CommonConfig.mediaId, "" + TokenManager.getUseID(), 1, 10, sign)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<DyTaskData>() {
                override fun onNext(t: DyTaskData) {
                    // With an empty response there is nothing to show, so the user only gets the
                    // no-task toast.
                    if (t.data.isNotEmpty()) {
                        val mutableList = ArrayList<DyTaskData.BusData>()
                        for (cc in t.data) {
                            // Only entries with attending == 1 go into the dialog list. The other
                            // entries are used only if this filter finds none.
                            if (cc.attending == 1) {
                                mutableList.add(cc)
                            }
                        }

                        if (mutableList.isNotEmpty()) {
                            // Any dialog of this type that is still showing is dismissed first, so
                            // repeated fetches replace the dialog instead of stacking.
                            val dialog: AlertDialog? = OperationGetTaskIngDialog1.getDialog()
                            if (dialog != null && dialog!!.isShowing()) {
                                dialog!!.dismiss()
                            }

                            OperationGetTaskIngDialog1.show(this@OperationMiddleTaskActivity, object : OperationGetTaskIngDialog1.OnClick {
                                // The dialog's refresh button calls getYwTask, which draws a new
                                // not-yet-joined task, instead of reloading this list.
                                override fun refresh() {
                                    getYwTask(type)
                                }

                                // The dialog hands over its RecyclerView. The shared adapter is
                                // attached and then given this fetch's filtered entries.
                                override fun loadData(recyclerView: RecyclerView) {
                                    recyclerView.setAdapter(adapter)
                                    adapter.setList(mutableList)
                                }
                            })
                        } else {
                            // The random index covers the whole response, not a filtered list.
                            // With 10 entries it is one of 0 through 9.
                            val index: Int = (0 until t.data.size).random()
                            val cc: DyTaskData.BusData = t.data.get(index)

                            // These locals are filled once below and captured by the tv_start
                            // listener, so the tips dialog shows the values of the task picked at
                            // this point.
                            var tv_amount2: String = ""
                            var amount1: String = ""
                            var amount2: String = ""
                            var title1: String = ""
                            var title2: String = ""

                            val dialog: AlertDialog? = OperationGetTaskDialog.getDialog()
                            if (dialog != null && dialog!!.isShowing()) {
                                dialog!!.dismiss()
                            }

                            // The card total is the reward amount plus the task's
                            // member_income_desc. For example, "1.00" + "0.50" gives "1.50". The
                            // two parts are also kept separately for the tips dialog.
                            tv_amount2 = BigDecimal(amount).add(BigDecimal(cc.first_trial!!.member_income_desc)).toString()
                            amount1 = cc.first_trial!!.member_income_desc
                            amount2 = amount
                            title1 = "任务奖励"
                            title2 = "翻倍卡奖励"

                            // The picked task replaces the icon, total and title on the ready
                            // panel. Whatever the detail observer showed there earlier is
                            // overwritten.
                            GlideEngine.createGlideEngine().loadImage(context, cc.product_icon, findViewById<RoundedImageView>(R.id.iv_icon))
                            findViewById<TextView>(R.id.tv_amount2).text = tv_amount2.toString()
                            findViewById<TextView>(R.id.tv_title_task).text = cc.title
                            // Rebinding tv_start here replaces any listener set by the detail
                            // observer. From now on, start goes through the tips dialog.
                            findViewById<TextView>(R.id.tv_start).setOnClickListener {
                                val dialog: AlertDialog? = YwCplTaskTipsDialog.getDialog()
                                if (dialog != null && dialog!!.isShowing()) {
                                    dialog!!.dismiss()
                                }
                                YwCplTaskTipsDialog.show(this@OperationMiddleTaskActivity, tv_amount2, amount1, amount2, title1, title2, object : YwCplTaskTipsDialog.OnClick {
                                    // Confirming the tips dialog closes any OperationGetTaskDialog
                                    // still showing, then opens the ad detail for the picked
                                    // advert_id under the current user id.
                                    override fun onclick() {
                                        val dialog: AlertDialog? = OperationGetTaskDialog.getDialog()
                                        if (dialog != null && dialog!!.isShowing()) {
                                            dialog!!.dismiss()
                                        }

                                        val dyAdApi: DyAdApi = DyAdApi.getDyAdApi()
                                        dyAdApi.jumpAdDetail(this@OperationMiddleTaskActivity, "" + TokenManager.getUseID(), cc.advert_id)
                                    }

                                    override fun getBanner(fl_banner: FrameLayout) {

                                    }
                                })
                            }

                            // After a fallback pick, exchange draws a fresh not-yet-joined task
                            // through getYwTask.
                            findViewById<TextView>(R.id.tv_exchange).setOnClickListener {
                                getYwTask(type)
                            }
                        }
                    } else {
                        // Both an empty response and a failed request end in the same no-task
                        // toast.
                        ToastUtil.showToast("暂无任务，请稍后再来")
                    }
                }

                // super.onError runs first so BaseObserver's own error handling still happens
                // before the toast.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtil.showToast("暂无任务，请稍后再来")
                }
            })
    }

    /**
     * Same request and signing as getYwTaskList, but it keeps only entries with attending == 0 and
     * always fills the ready card, never the in-progress dialog. It calls itself from tv_exchange,
     * so each tap draws again.
     */
    private fun getYwTask(type: Int) {
        val params: MutableMap<String, String> = HashMap()

        val jsonObject = JSONObject()
        jsonObject.put("1", DeviceIdUtils.getDeviceId())
        jsonObject.put("7", DeviceIdUtils.getOaid())
        params["device_ids"] = jsonObject.toString()
        params["device_type"] = "2"
        params["media_id"] = CommonConfig.mediaId
        params["user_id"] = "" + TokenManager.getUseID()

        val sign = MD5Coder.generateSignature(params, CommonConfig.signKey)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getDyRecommendList(jsonObject.toString(), "2", CommonConfig.mediaId, "" + TokenManager.getUseID(), 1, 10, sign).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<DyTaskData>() {
                override fun onNext(t: DyTaskData) {
                    if (t.data.isNotEmpty()) {
                        val mutableList = ArrayList<DyTaskData.BusData>()
                        for (cc in t.data) {
                            // Only tasks not yet joined are kept, so exchange never offers one
                            // that is already in progress.
                            if (cc.attending == 0) {
                                mutableList.add(cc)
                            }
                        }
                        // If the filter leaves nothing, the card keeps its previous task and the
                        // user gets the no-task toast.
                        if (mutableList.isNotEmpty()) {
                            // The index is drawn from the filtered list. With 3 entries left, it
                            // is 0, 1 or 2, and a repeat of the last pick is possible.
                            val index: Int = (0 until mutableList.size).random()
                            val cc: DyTaskData.BusData = mutableList.get(index)

                            var tv_amount2: String = ""
                            var amount1: String = ""
                            var amount2: String = ""
                            var title1: String = ""
                            var title2: String = ""

                            val dialog: AlertDialog? = OperationGetTaskDialog.getDialog()
                            if (dialog != null && dialog!!.isShowing()) {
                                dialog!!.dismiss()
                            }

                            // The same sum as in getYwTaskList: the reward amount plus the task's
                            // member_income_desc, for example "2" + "0.3" gives "2.3".
                            tv_amount2 = BigDecimal(amount).add(BigDecimal(cc.first_trial!!.member_income_desc)).toString()
                            amount1 = cc.first_trial!!.member_income_desc
                            amount2 = amount
                            title1 = "任务奖励"
                            title2 = "翻倍卡奖励"

                            GlideEngine.createGlideEngine().loadImage(context, cc.product_icon, findViewById<RoundedImageView>(R.id.iv_icon))
                            findViewById<TextView>(R.id.tv_amount2).text = tv_amount2.toString()
                            findViewById<TextView>(R.id.tv_title_task).text = cc.title

                            // Rebinding tv_start again here means start always acts on the most
                            // recent draw.
                            findViewById<TextView>(R.id.tv_start).setOnClickListener {
                                val dialog: AlertDialog? = YwCplTaskTipsDialog.getDialog()
                                if (dialog != null && dialog!!.isShowing()) {
                                    dialog!!.dismiss()
                                }
                                YwCplTaskTipsDialog.show(this@OperationMiddleTaskActivity, tv_amount2, amount1, amount2, title1, title2, object : YwCplTaskTipsDialog.OnClick {
                                    override fun onclick() {
                                        val dialog: AlertDialog? = OperationGetTaskDialog.getDialog()
                                        if (dialog != null && dialog!!.isShowing()) {
                                            dialog!!.dismiss()
                                        }

                                        val dyAdApi: DyAdApi = DyAdApi.getDyAdApi()
                                        dyAdApi.jumpAdDetail(this@OperationMiddleTaskActivity, "" + TokenManager.getUseID(), cc.advert_id)
                                    }

                                    override fun getBanner(fl_banner: FrameLayout) {

                                    }
                                })
                            }

                            // Exchange reruns this method with the same type, so each tap makes
                            // one new request and one new random pick.
                            findViewById<TextView>(R.id.tv_exchange).setOnClickListener {
                                getYwTask(type)
                            }
                        } else {
                            // Non-empty response with every entry already joined.
                            ToastUtil.showToast("暂无任务，请稍后再来")
                        }
                    } else {
                        ToastUtil.showToast("暂无任务，请稍后再来")
                    }
                }

                // super.onError is called before the toast, as in getYwTaskList.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtil.showToast("暂无任务，请稍后再来")
                }
            })
    }

    /**
     * Setting resumeCount to 0 makes the next onResume skip its refresh, and any other value makes
     * it refresh.
     */
    fun setResumeCount(resumeCount: Int) {
        this.resumeCount = resumeCount;
    }

    fun getResumeCount(): Int {
        return resumeCount
    }

    /**
     * Set from the intent in initData and read as a BigDecimal operand in every total shown. A
     * value that BigDecimal cannot parse throws where those totals are built.
     */
    private var amount: String = ""

    fun setAmount(amount: String) {
        this.amount = amount
    }

    /**
     * Refreshes both requests on every return to the screen except the first. This keeps the
     * panels and strip current after the user comes back from a task or ad page.
     */
    override fun onResume() {
        super.onResume()
        // The first call comes straight after initData, which already sent both requests. Skipping
        // it avoids sending each request twice at launch.
        if (resumeCount != 0) {
            mViewModel.requestTaskDetail(taskId)
            mViewModel.loadCashIndex()
        }
        // Incremented after the check. Launch goes 0 → 1 with no refresh, and the next resume sees
        // 1 and refreshes.
        resumeCount++
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Replaces the id used by later refreshes in onResume and by the status-4 and status-5
     * branches.
     */
    fun setTaskId(taskId: String) {
        this.taskId = taskId;
    }

    /**
     * 0 lets content run under the transparent status bar set in initData.
     */
    override fun getTitleBarHeight(): Int {
        return 0
    }

    /**
     * Sends the status on to the ViewModel. It is called only from the status-3 branch, with 3.
     */
    private fun refreshTaskState(status: Int) {
        mViewModel.updateTaskStatus(status)
    }
}
