/*
 * Shows one keyword task and takes the user from signing up, through doing the task, to submitting
 * screenshots for review. DetailsLoadCallback runs after each load from TaskDetailsApi: it fills
 * mData and the views, then calls initClickListeners, and every listener reads mData. Signing up
 * goes through requestTaskLocation, which passes location, ipLocation and the device id to
 * presenter.applyTask, then reloads and starts attacher. Submitting gathers validate steps whose
 * images were picked and uploaded through the ACTIVITY_RESULT event, then reacts to the review
 * status that the presenter returns. Giving up and most review outcomes set the SpStore value
 * under "aso_install_time_" plus the task id to -1.
 */
package com.yj.zbsdk.module.aso

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.core.floating.FloatingAttacher
import com.yj.zbsdk.data.zb_task.Zb_NewTaskData

import androidx.core.widget.NestedScrollView

import com.yj.zbsdk.ApiConfig
import com.yj.zbsdk.DataManager
import com.yj.zbsdk.R
import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.adapter.ZB_TaskDetailsCommentAdapter
import com.yj.zbsdk.adapter.ZB_TaskStepAdapter
import com.yj.zbsdk.adapter.ZB_TaskValidateStepAdapter1
import com.yj.zbsdk.constant.ActionType
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.config.AsoTipsPreference
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.dialog.AsoAuditFailDialog
import com.yj.zbsdk.core.dialog.AsoAuditFailDialog1
import com.yj.zbsdk.core.dialog.AsoAuditSuccessDialog
import com.yj.zbsdk.core.dialog.AsoTaskTipsDialog
import com.yj.zbsdk.core.dialog.TaskStateDialog
import com.yj.zbsdk.core.dialog.TaskUnfinishedDialog
import com.yj.zbsdk.core.event.EventCallback
import com.yj.zbsdk.core.event.EventKeys
import com.yj.zbsdk.core.event.bean.ActivityResultEvent
import com.yj.zbsdk.core.net.RequestManager
import com.yj.zbsdk.core.permission.Permission
import com.yj.zbsdk.core.permission.OnPermissionGrantedListener
import com.yj.zbsdk.core.permission.PermissionManager
import com.yj.zbsdk.core.utils.AppContext
import com.yj.zbsdk.core.utils.ClipboardUtils
import com.yj.zbsdk.core.utils.DeviceIdStore
import com.yj.zbsdk.core.utils.EventNotifier
import com.yj.zbsdk.core.utils.GlRenderer
import com.yj.zbsdk.core.utils.ImageCompressor
import com.yj.zbsdk.core.utils.LogUtils
import com.yj.zbsdk.core.utils.MessageUtils
import com.yj.zbsdk.core.utils.TimeFormatter
import com.yj.zbsdk.core.utils.UriPathResolver
import com.yj.zbsdk.core.utils.network.NetInfoLoader
import com.yj.zbsdk.core.utils.sp.SpStore
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO
import com.yj.zbsdk.dialog.ZbGiveUpNoticeDialog
import com.yj.zbsdk.display.DensityUtils2
import com.yj.zbsdk.module.WebViewActivity
import com.yj.zbsdk.module.presenter.FavoritePresenter
import com.yj.zbsdk.module.presenter.ZB_MyOrderReceivingPresenter
import com.yj.zbsdk.module.presenter.ZB_TaskDetailsPresenter

import kotlinx.android.synthetic.main.zb_aso_activity_task_details.*

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

class ASO_TaskDetailsActivity : BaseActivity() {
    /**
     * These come from the launching Intent and are read once, on first use. Missing extras give 0,
     * 0 and null. type is passed to the apply and reopen calls, and it decides whether review
     * status "1" shows the amount dialog or closes the screen at once.
     */
    val source: Int by lazy { intent.getIntExtra("source", 0) }
    val type: Int by lazy { intent.getIntExtra("type", 0) }
    val price: String? by lazy { intent.getStringExtra("price") }

    /**
     * taskId starts as the "id" extra and is replaced by data.id on every load. oldTaskId and
     * employer_id are set only in DetailsLoadCallback, so reading them before the first load
     * throws.
     */
    lateinit var taskId: String
    lateinit var oldTaskId: String
    lateinit var employer_id: String
    /**
     * Holds the most recent load. Every click listener reads it, which is why listeners are
     * installed only from onAsoTaskDetails, after this is assigned.
     */
    lateinit var mData: AsoTaskDetailsData

    /**
     * True when the load reports another running task with time left. submitTask then shows
     * TaskUnfinishedDialog instead of applying, and the down count sets this back to false when it
     * ends.
     */
    var hasUnfinishedTask = false
    /**
     * Becomes true on the first call to submitTask, whichever branch runs and even if nothing is
     * sent. Its value is handed to the task close listener when the screen finishes.
     */
    var submitted = false

    val commentAdapter by lazy { ZB_TaskDetailsCommentAdapter(this, ArrayList()) }
    val stepAdapter by lazy { ZB_TaskStepAdapter(this, ArrayList()) }
    /**
     * The validate rows are addressed by index. pickImage uses the index as the request code, and
     * the result handler writes back to validateAdapter.data[index], so reordering the data
     * between a pick and its upload would put the image on another row.
     */
    val validateAdapter by lazy {
        ZB_TaskValidateStepAdapter1(this, ArrayList()).apply {
            setOnItemClickListener(object : ZB_TaskValidateStepAdapter1.OnItemClickListener {
                override fun <T : Any?> onItemClick(item: T, pos: Int) {
                    // Picking a screenshot needs two things: the user must not be in apply status
                    // "5", and attacher must report the task done. The list position is
                    // passed on as the request code, and the ACTIVITY_RESULT handler uses it as
                    // the index into validateAdapter.data.
                    if (this@ASO_TaskDetailsActivity.mData.apply_task_status == "5") {
                        MessageUtils.show("请先报名！")
                    } else if (!attacher.isTaskDone()) {
                        MessageUtils.show("请先完成任务！")
                    } else {
                        pickImage(pos)
                    }
                }
            })
        }
    }

    /**
     * The presenter also carries state read back after its callbacks: taskId goes into the submit
     * JSON and the system-info report, imageUrl is read after an upload, and userTaskId is set on
     * each load.
     */
    val presenter by lazy { ZB_TaskDetailsPresenter(this) }
    val collectPresenter by lazy { FavoritePresenter() }

    private var locationManager: LocationManager? = null
    /**
     * Passed to every details load. The change button sets it to true before reloading, and a
     * finished apply sets it back to false before reloading.
     */
    var refreshing: Boolean = false
    /**
     * Recomputed on each load by comparing vip_expire_time, converted to milliseconds, with the
     * current time.
     */
    var vipEnabled: Boolean = false

    /**
     * Each timer is cancelled before it is replaced, and all three are cancelled in onDestroy, so
     * a finished screen gets no more ticks from them.
     */
    var downCountTimer: CountDownTimer? = null
    var taskTimer: CountDownTimer? = null
    var vipTimer: CountDownTimer? = null

    var ipLocation: String = "UNKNOWN"
    /**
     * attacher is launched from the progress box and after each successful apply. The validate
     * list asks it whether the task is done, onResume resets it, and it is released when the
     * screen finishes.
     */
    private val attacher = FloatingAttacher()
    /**
     * Registered for GPS updates in collectLocation and removed in onDestroy.
     */
    private var locationListener: LocationListener = LocationUpdateListener()

    override fun getLayoutId(): Int {
        return R.layout.zb_aso_activity_task_details
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        // The !! makes an Intent without an "id" extra throw here.
        taskId = intent.getStringExtra("id")!!

        mTaskValidateRecyclerView.adapter = validateAdapter
        // The first use of headerViews inflates the three marquee headers.
        upMarqueeView.setViews(headerViews)

        gl.setEGLContextClientVersion(1)
        gl.setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        gl.setRenderer(GlRenderer())

        // Taken from the application context. collectLocation fetches one from the activity again
        // if this has been set to null.
        locationManager = AppContext.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // ipLocation stays "UNKNOWN" until the loader calls back, so an application sent before
        // then carries "UNKNOWN".
        NetInfoLoader.load(object : NetInfoLoader.Callback {
            override fun onResult(location: String) {
                ipLocation = location
            }
        })

        // The ConfigManager id is copied only when no device id is stored, so an id that is
        // already stored is kept.
        if (TextUtils.isEmpty(DeviceIdStore.getDeviceId())) {
            DeviceIdStore.setDeviceId(ConfigManager.getInstance().deviceId)
        }
        // If no bannerLoader is set, the safe call skips the banner and fl_banner stays as laid
        // out.
        TaskDetailsApi.getInstance().bannerLoader?.showBanner(fl_banner)
    }

    /**
     * Cancels any earlier down count first, so repeated loads never leave two timers writing
     * tv_down_count. For example, seconds = 90 gives a 90000 ms timer that ticks every 1000 ms;
     * each tick shows the whole seconds left in HHmmss form. When it ends, the box is hidden and
     * the unfinished flag is cleared, so the next submit applies directly.
     */
    fun startDownCount(seconds: Int) {
        downCountTimer?.cancel()
        // seconds is converted to Long before the multiplication, so a large count cannot overflow
        // Int when it becomes milliseconds.
        downCountTimer = object : CountDownTimer(seconds.toLong() * 1000, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val time = TimeFormatter.formatDuration(
                    (millisUntilFinished / 1000).toString(), TimeFormatter.TimeFormat.HHmmss
                )
                tv_down_count.text = time
            }

            override fun onFinish() {
                hasUnfinishedTask = false
                box_down_count.visibility = View.GONE
            }
        }
        downCountTimer?.start()
    }

    /**
     * Shows both remaining-time labels and runs until the expiry. For example, an expiry one hour
     * ahead gives 1000 * expireTime - now = 3600000 ms, and each tick writes the days and time
     * left into both labels. When it ends, the labels are hidden and both apply buttons are shown.
     */
    fun startVipCountDown(expireTime: Long) {
        tvVipPriceMouth.visibility = View.VISIBLE
        tvVipPriceMouth1.visibility = View.VISIBLE
        vipTimer?.cancel()
        // expireTime is in seconds
        vipTimer = object : CountDownTimer(1000 * expireTime - System.currentTimeMillis(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val time = TimeFormatter.formatDuration(
                    (millisUntilFinished / 1000).toString(), TimeFormatter.TimeFormat.dd天HHmmss
                )
                tvVipPriceMouth.text = "会员剩余时长$time"
                tvVipPriceMouth1.text = "会员剩余时长$time"
            }

            override fun onFinish() {
                tvVipPriceMouth.visibility = View.GONE
                tvVipPriceMouth1.visibility = View.GONE
                btnVipApply.visibility = View.VISIBLE
                btnApply.visibility = View.VISIBLE
            }
        }
        vipTimer?.start()
    }

    override fun initData() {
        // The result goes to DetailsLoadCallback, which rebuilds the views and listeners. This
        // runs again after a change tap, after an apply completes and on
        // ZB_TASK_DETAILS_REFRESH_KEY.
        TaskDetailsApi.getInstance().loadAsoTaskDetails(taskId, refreshing, source, type, price,
            DetailsLoadCallback(this))
    }

    override fun initListener() {
        registerRefreshListeners()
        // mutate() gives this view its own drawable state, so changing the alpha does not touch
        // other users of the same background. The toolbar starts fully transparent.
        val drawable: Drawable = boxTools.background.mutate()
        drawable.alpha = 0
        mNestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Fades the toolbar in over the first 75 dp of scroll. For example, if 75 dp is
                // 150 px, scrollY 75 gives 255 * 0.5 = 127.5, truncated to 127. scrollY 0 or less
                // gives 0, and 150 or more gives 255.
                val scrollHeight = DensityUtils2.dp2px(75f)
                if (scrollY <= 0) {
                    val drawable: Drawable = boxTools.background.mutate()
                    drawable.alpha = 0
                } else if (1 <= scrollY && scrollHeight > scrollY) {
                    val drawable: Drawable = boxTools.background.mutate()
                    drawable.alpha = ((255f * (scrollY * 1.0f / scrollHeight * 1.0f)).toInt())
                } else {
                    val drawable: Drawable = boxTools.background.mutate()
                    drawable.alpha = 255
                }
            }
        })
    }

    /**
     * Runs on every load, and each call replaces the listeners set by the one before. Every
     * handler reads mData as it stands when the tap happens.
     */
    fun initClickListeners() {
        boxDownProgress.setOnClickListener {
            // The box is disabled before launching, so a quick second tap does not launch again.
            boxDownProgress.isEnabled = false
            attacher.launch()
        }

        btnImgVip.setOnClickListener(VipOpenClickListener)

        btnCopy.setOnClickListener {
            ClipboardUtils.copy(mData.task_no)
            MessageUtils.show("任务ID已经复制在您的粘贴板了！")
        }

        btnCopyApp.setOnClickListener {
            ClipboardUtils.copy(mData.task_steps.keywords)
            MessageUtils.show("关键词已经复制在您的粘贴板了！")
        }

        btnCollect.setOnClickListener {
            collectPresenter.toggleCollect(mData, btnCollect)
        }

        // Reloads the task with refreshing set to true.
        btnChange.setOnClickListener {
            refreshing = true
            initData()
        }

        btn_new_orders_instructions.setOnClickListener {
            WebViewActivity.start(this@ASO_TaskDetailsActivity, "新人接单须知", ApiConfig.getNewOrderNoticeUrl())
        }

        btn_take_orders_rule.setOnClickListener {
            WebViewActivity.start(this@ASO_TaskDetailsActivity, "接单规则", ApiConfig.getTakeOrderRuleUrl())
        }

        btn_statement.setOnClickListener {
            WebViewActivity.start(this@ASO_TaskDetailsActivity, "免责声明", ApiConfig.getStatementUrl())
        }

        btn_back.setOnClickListener { finish() }
        btn_rule.setOnClickListener {
            // The rule panel stays open until the panel itself is tapped.
            layout_root_right.visibility = View.VISIBLE
        }
        layout_root_right.setOnClickListener {
            layout_root_right.visibility = View.GONE
        }

        btnApply.setOnClickListener {
            submitTask()
        }

        tv_giveup_task.setOnClickListener {
            // Nothing changes until the user confirms. Then finishTask runs with user_task_id;
            // when it finishes, the stored install time is cleared, the home list is told to
            // refresh, and the screen closes.
            ZbGiveUpNoticeDialog.create(this)
                .setOnConfirmListener(object : ZbGiveUpNoticeDialog.OnConfirmListener {
                    override fun onConfirm() {
                        presenter.finishTask(mData.user_task_id, object : ZB_MyOrderReceivingPresenter.TaskFinishCallback {
                            override fun onFinish() {
                                val kv = SpStore.getInstance()
                                // Uses the same "aso_install_time_" prefix and task id that
                                // onAsoTaskDetails passes to FloatingAttacher.track.
                                kv.put("aso_install_time_" + mData.id, -1L)
                                EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                                finish()
                            }
                        })
                    }
                }).show()
        }
    }

    /**
     * Hands the JSON to recognizeVerifyPicture and branches on the status in the callback. "0"
     * shows the deadline for the advertiser's review, "1" ends as passed, and "2" shows one of two
     * failure dialogs. A null status or any other value does nothing, and the screen stays open.
     * The catch swallows only exceptions thrown while the call itself is being made.
     */
    fun submitTaskData(submitStr: String) {
        try {
            presenter.recognizeVerifyPicture(submitStr, object : ZB_TaskDetailsPresenter.ReviewResultCallback {
                override fun onResult(endTime: String?, status: String?, remakes: String?) {
                    status?.let { value ->
                        when (value) {
                            "0" -> {
                                val kv = SpStore.getInstance()
                                kv.put("aso_install_time_" + mData.id, -1L)
                                // On this path endTime must be a numeric string. It is formatted
                                // as month, day and hour, inside font markup that colours it red.
                                val t = "广告主将在<font color='#FD3C27'>${
                                    TimeFormatter.formatTime(endTime!!.toLong(), TimeFormatter.TimeFormat.MM月dd日HH点)
                                }</font>内审核任务，\n通过后直接返奖到账户余额。"
                                TaskStateDialog.create(this@ASO_TaskDetailsActivity)
                                    .setType(TaskStateDialog.ApplyType.SUBMIT)
                                    .setTitle("提交成功")
                                    .setContent(t)
                                    .setOnConfirmListener(object : TaskStateDialog.OnConfirmListener {
                                        override fun onConfirm() {
                                            EventNotifier.getInstance().post("ZB_LIST_REFRESH_KEY", "")
                                            EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                                            finish()
                                        }
                                    }).show()
                            }
                            "1" -> {
                                val kv = SpStore.getInstance()
                                kv.put("aso_install_time_" + mData.id, -1L)
                                // type 0 shows the amount dialog and closes on confirm. Any other
                                // type posts the two refresh events and closes at once.
                                if (type == 0) {
                                    AsoAuditSuccessDialog.create(this@ASO_TaskDetailsActivity)
                                        .setAmount(mData.price)
                                        .setOnConfirmListener(object : AsoAuditSuccessDialog.OnConfirmListener {
                                            override fun onConfirm() {
                                                EventNotifier.getInstance().post("ZB_LIST_REFRESH_KEY", "")
                                                EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                                                finish()
                                            }
                                        }).show()
                                } else {
                                    EventNotifier.getInstance().post("ZB_LIST_REFRESH_KEY", "")
                                    EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                                    finish()
                                }
                            }
                            "2" -> {
                                // remakes "1" shows AsoAuditFailDialog and leaves the stored
                                // install time alone. Any other value clears the install time and
                                // shows when a manual review will be done; for example, an endTime
                                // for 3 pm on 5 March would read as that month, day and hour.
                                if (remakes == "1") {
                                    AsoAuditFailDialog.create(this@ASO_TaskDetailsActivity)
                                        .setOnConfirmListener(AsoAuditFailDismissListener)
                                        .show()
                                } else {
                                    val kv = SpStore.getInstance()
                                    kv.put("aso_install_time_" + mData.id, -1L)
                                    val t = "人工将于<font color='#FD3C27'>${
                                        TimeFormatter.formatTime(endTime!!.toLong(), TimeFormatter.TimeFormat.MM月dd日HH点)
                                    }</font>前完成审核"
                                    AsoAuditFailDialog1.create(this@ASO_TaskDetailsActivity)
                                        .setDescription(t)
                                        .setOnConfirmListener(object : AsoAuditFailDialog1.OnConfirmListener {
                                            override fun onConfirm() {
                                                EventNotifier.getInstance().post("ZB_LIST_REFRESH_KEY", "")
                                                EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                                                finish()
                                            }
                                        }).show()
                                }
                            }
                        }
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Status "1" takes the submit path, and any other status takes the apply path. btnApply is
     * enabled only for "1" and "5", so in practice the apply path runs for "5".
     */
    fun submitTask() {
        submitted = true
        if (mData.apply_task_status != "1") {
            if (hasUnfinishedTask) {
                TaskUnfinishedDialog(this)
                    .setOnAbandonListener(object : TaskUnfinishedDialog.OnAbandonListener {
                        override fun onAbandon() {
                            attacher.clearTask(oldTaskId)
                            requestTaskLocation()
                        }
                    }).setOnViewListener(object : TaskUnfinishedDialog.OnViewListener {
                        override fun onView() {
                            TaskDetailsApi.getInstance().openTaskDetails(oldTaskId,
                                ActionType.ORDER.source, type, price)
                        }
                    })
                    .show()
            } else {
                requestTaskLocation()
            }
        } else {
            // Builds {"user_task_id", "system_info", "content": [ ... ]}, with one content entry
            // for each validate step.
            val submitJson = JSONObject()
            submitJson.put("user_task_id", presenter.taskId)
            submitJson.put("system_info", DataManager.getInstance().systemInfo)
            val options = JSONArray()
            // The first step whose upContent is empty shows a message and returns, so nothing is
            // sent. For example, with three steps where step 2 has no uploaded image, the user
            // sees the message for step 2 and no request is made, even though steps 1 and 3 are
            // done.
            for (dto in validateAdapter.data) {
                if (!TextUtils.isEmpty(dto.upContent)) {
                    val item = JSONObject()
                    item.put("id", dto.id)
                    item.put("text", dto.text)
                    // For the input step, content keeps the step's own content and desc carries
                    // the text the user entered. For image steps, content carries the uploaded URL
                    // and desc keeps the step description.
                    if (dto.id == ZB_TaskValidateStepAdapter1.inputStepId) {
                        item.put("content", dto.content)
                        item.put("desc", dto.upContent)
                    } else {
                        item.put("content", dto.upContent)
                        item.put("desc", dto.desc)
                    }
                    options.put(item)
                    continue
                }

                if (dto.id == ZB_TaskValidateStepAdapter1.inputStepId) {
                    MessageUtils.show("请完成步骤${dto.step}输入${dto.content}!")
                } else {
                    MessageUtils.show("请完成步骤${dto.step}手机截图!")
                }
                return
            }

            submitJson.put("content", options)
            LogUtils.e("content", submitJson.toString())

            // The tips dialog appears until AsoTipsPreference reports the tips accepted. Both
            // paths send the same JSON string.
            if (AsoTipsPreference.instance.isTipsAccepted()) {
                submitTaskData(submitJson.toString())
            } else {
                AsoTaskTipsDialog.create(this).setOnConfirmListener(object : AsoTaskTipsDialog.OnConfirmListener {
                    override fun onConfirm() {
                        submitTaskData(submitJson.toString())
                    }
                }).show()
            }
        }
    }

    /**
     * When canGps is on and the GPS provider is off, this opens location settings and returns
     * without applying, so the user must tap again afterwards. With canGps off, the application
     * goes ahead with "UNKNOWN" for both coordinates.
     */
    fun requestTaskLocation() {
        Log.e("XXXXXXXXX", DeviceIdStore.getDeviceId())
        val isOpenLbs: Boolean = ConfigManager.getInstance().canGps
        if (isOpenLbs) {
            if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                MessageUtils.show("请打开GPS定位功能")
                return
            }

            // The list is longitude first, then latitude.
            val locationData = collectLocation()
            presenter.applyTask(true, type, taskId, locationData, ipLocation,
                DeviceIdStore.getDeviceId(), object : ZB_TaskDetailsPresenter.CompleteCallback {
                    // After a successful apply: reload with refreshing false, show the progress
                    // box, launch attacher after 500 ms, and report system info after ip_duration
                    // seconds. For example, ip_duration 30 gives a 30000 ms delay.
                    // presenter.taskId is read when that delay ends.
                    override fun onComplete() {
                        refreshing = false
                        initData()
                        boxDownProgress.visibility = View.VISIBLE
                        Handler(Looper.getMainLooper()).postDelayed({
                            attacher.launch()
                        }, 500)
                        Handler(Looper.getMainLooper()).postDelayed({
                            presenter.reportSystemInfo(presenter.taskId)
                        }, ConfigManager.getInstance().ip_duration.toLong() * 1000)
                    }
                })
        } else {
            // Same completion steps as the GPS branch; only the coordinates differ.
            presenter.applyTask(true, type, taskId, arrayListOf("UNKNOWN", "UNKNOWN"), ipLocation,
                DeviceIdStore.getDeviceId(), object : ZB_TaskDetailsPresenter.CompleteCallback {
                    override fun onComplete() {
                        refreshing = false
                        initData()
                        boxDownProgress.visibility = View.VISIBLE
                        Handler(Looper.getMainLooper()).postDelayed({
                            attacher.launch()
                        }, 500)
                        Handler(Looper.getMainLooper()).postDelayed({
                            presenter.reportSystemInfo(presenter.taskId)
                        }, ConfigManager.getInstance().ip_duration.toLong() * 1000)
                    }
                })
        }
    }

    private fun registerRefreshListeners() {
        // The request code is the row index given to pickImage. Results without an Intent, without
        // a data Uri or without RESULT_OK are ignored. The !! on event throws if a null event
        // arrives.
        registerEvent(EventKeys.ACTIVITY_RESULT, object : EventCallback<ActivityResultEvent> {
            override fun call(event: ActivityResultEvent?) {
                event!!.let {
                    val intent = it.data
                    if (intent != null) {
                        val position = it.requestCode
                        if (it.resultCode == RESULT_OK && intent.data != null) {
                            (validateAdapter.data[position] as TaskStepsDTO).user_content =
                                intent.data.toString()
                            validateAdapter.notifyDataSetChanged()

                            val imgPath =
                                UriPathResolver.getPath(intent.data, this@ASO_TaskDetailsActivity)
                            var compressImgPath: String? = null
                            // Compression runs off the main thread. A ".png" path is sent
                            // unchanged. Other images are written to the cache as
                            // "cp_<row>_<time>.jpg", so the original is never overwritten.
                            // If compression fails, the original path is uploaded instead.
                            Thread(Runnable {
                                if (mData.compression) {
                                    if (imgPath.endsWith(".png", true)) {
                                        compressImgPath = imgPath
                                    } else {
                                        compressImgPath = File(cacheDir, "cp_${position}_${System.currentTimeMillis()}.jpg").path
                                        val compressSuccess =
                                            ImageCompressor.compress(imgPath, 480, 800, 80, compressImgPath)
                                        if (!compressSuccess) {
                                            compressImgPath = imgPath
                                            MessageUtils.show("压缩失败")
                                        }
                                    }
                                } else {
                                    compressImgPath = imgPath
                                }

                                // The upload starts back on the main looper. Its callback stores
                                // presenter.imageUrl in the same row's upContent, and only then
                                // does that step count as done.
                                Handler(Looper.getMainLooper()).post {
                                    presenter.uploadFile(compressImgPath!!, object : ZB_TaskDetailsPresenter.CompleteCallback {
                                        override fun onComplete() {
                                            (validateAdapter.data[position] as TaskStepsDTO).upContent =
                                                presenter.imageUrl
                                        }
                                    })
                                }
                            }).start()
                        }
                    }
                }
            }
        })

        // Any post of ZB_TASK_DETAILS_REFRESH_KEY reloads the task. bindLifecycle ties this
        // registration to the activity.
        EventNotifier.getInstance().register("ZB_TASK_DETAILS_REFRESH_KEY", "", object : EventNotifier.Observer<String> {
            override fun onEvent(s: String?) {
                initData()
            }
        }).bindLifecycle(this)
    }

    /**
     * Tries ACTION_GET_CONTENT first. If starting it throws, for example because no app handles
     * it, it falls back to ACTION_PICK with the same request code, so the row index still comes
     * back.
     */
    private fun pickImage(requestCode: Int) {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onResume() {
        super.onResume()
        // reset() runs only when attacher reports isComplete.
        if (attacher.isComplete) {
            attacher.reset()
        }
    }

    override fun onPause() {
        super.onPause()
        // isFinishing tells closing apart from going to the background. Only a close releases
        // attacher, cancels the request tagged "GET_ASO_TASK_DETAILS" and reports submitted to the
        // close listener.
        if (isFinishing) {
            attacher.release()
            RequestManager.cancel("GET_ASO_TASK_DETAILS")
            TaskDetailsApi.getInstance()?.taskCloseListener?.onTaskClosed(submitted)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the GPS listener that collectLocation registered, then stops all three timers.
        locationManager?.removeUpdates(locationListener)
        locationManager = null
        downCountTimer?.cancel()
        vipTimer?.cancel()
        taskTimer?.cancel()
    }

    @SuppressLint("MissingPermission", "SetTextI18n")
    private fun collectLocation(): ArrayList<String> {
        val locationData = arrayListOf("UNKNOWN", "UNKNOWN")
        try {
            if (PermissionManager.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionManager.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                if (locationManager == null) {
                    locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                }
                locationManager!!.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 60000, 1f, locationListener
                )
                var bestLocation: Location? = null
                // A smaller accuracy value is a tighter radius in metres. For example, a GPS fix
                // at 8 m beats a network fix at 40 m. Providers with no last-known fix are
                // skipped.
                for (provider in locationManager!!.allProviders) {
                    val location = locationManager!!.getLastKnownLocation(provider)
                    if (location != null) {
                        if (bestLocation == null || location.accuracy < bestLocation.accuracy) {
                            bestLocation = location
                        }
                    }
                }
                if (bestLocation != null) {
                    Log.e("XXXXXXX11", bestLocation.longitude.toString())
                    Log.e("XXXXXXX11", bestLocation.latitude.toString())
                    locationData.set(0, bestLocation.longitude.toString())
                    locationData.set(1, bestLocation.latitude.toString())
                }
            } else {
                PermissionManager.getInstance()
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request(object : OnPermissionGrantedListener {
                        @SuppressLint("MissingPermission")
                        override fun onGranted(permissions: MutableList<Permission>?) {
                            if (locationManager == null) {
                                locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            }
                            locationManager!!.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER, 60000, 1f, locationListener
                            )
                            var bestLocation: Location? = null
                            for (provider in locationManager!!.allProviders) {
                                val location = locationManager!!.getLastKnownLocation(provider)
                                if (location != null) {
                                    if (bestLocation == null || location.accuracy < bestLocation!!.accuracy) {
                                        bestLocation = location
                                    }
                                }
                            }
                            if (bestLocation != null) {
                                Log.e("XXXXXXX11", bestLocation.longitude.toString())
                                Log.e("XXXXXXX11", bestLocation.latitude.toString())
                                locationData.set(0, bestLocation.longitude.toString())
                                locationData.set(1, bestLocation.latitude.toString())
                            }
                        }
                    })
            }
        } catch (e: Exception) {
        }
        return locationData
    }

    /**
     * Inflated with upMarqueeView as the parent, so they get its layout params, but attachToRoot
     * is false; adding them is left to setViews.
     */
    private val headerViews: MutableList<View> by lazy {
        val header1 = layoutInflater.inflate(R.layout.zb_header_taskdetails_inform, upMarqueeView as ViewGroup, false)
        val header2 = layoutInflater.inflate(R.layout.zb_header_taskdetails_inform2, upMarqueeView as ViewGroup, false)
        val header3 = layoutInflater.inflate(R.layout.zb_header_taskdetails_inform3, upMarqueeView as ViewGroup, false)
        arrayListOf<View>(header1, header2, header3)
    }

    /** Shows the loaded task; null: the task is gone. */
    class DetailsLoadCallback(val activity: ASO_TaskDetailsActivity) : TaskDetailsApi.AsoDetailsListener {
        /** The other tasks on offer; each opens in place of this one. */
        class TaskApplyPanel(val callback: DetailsLoadCallback) {
            /**
             * Clears ll_new_tasks, then adds one row for each task. An empty list leaves the box
             * empty. A row reads as the title, two spaces, then "+" and the price.
             */
            fun show(tasks: List<Zb_NewTaskData>) {
                val box = callback.activity.findViewById<LinearLayout>(R.id.ll_new_tasks)
                box.removeAllViews()
                for (task in tasks) {
                    val row = callback.activity.layoutInflater.inflate(R.layout.zb_item_text, box, false) as TextView
                    row.text = "${task.title}  +${task.price}"
                    row.setOnClickListener(TaskAcceptClickListener(this, task))
                    box.addView(row)
                }
            }
        }

        /**
         * A null result ends the screen after telling the home list to refresh. Otherwise mData is
         * assigned before initClickListeners and the views are filled, because every listener
         * reads mData.
         */
        override fun onAsoTaskDetails(data: AsoTaskDetailsData?) {
            if (data == null) {
                MessageUtils.show("该任务已失效！")
                EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                activity.finish()
                return
            }
            activity.mData = data
            activity.taskId = data.id
            activity.oldTaskId = data.doing_id
            activity.employer_id = data.employer_id
            // For example, doing_id "123" with doing_count_down 90 gives true: the down count box
            // is shown and a 90 s timer starts. doing_id "0" gives false whatever the count.
            activity.hasUnfinishedTask = data.doing_id != "0" && data.doing_count_down > 0
            activity.vipEnabled = data.vip_expire_time * 1000 > System.currentTimeMillis()
            activity.presenter.userTaskId = data.user_task_id
            // attacher is given the install-time key prefix, the task id, use_time and an Intent
            // that searches the store for the keywords. Uri.encode turns "a b" into "a%20b".
            FloatingAttacher.track(activity, "aso_install_time_", data.id, data.use_time,
                Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(data.task_steps.keywords))))
            activity.initClickListeners()
            activity.findViewById<TextView>(R.id.tv_title).text = data.title
            activity.findViewById<TextView>(R.id.tv_task_no).text = "编号 ${data.task_no}"
            activity.findViewById<TextView>(R.id.tv_keywords).text = data.task_steps.keywords
            activity.tvNormalPrice.text = data.price + activity.getPriceUnit(data.is_coin)
            activity.findViewById<RecyclerView>(R.id.mTaskStepRecyclerView).adapter = activity.stepAdapter
            activity.findViewById<RecyclerView>(R.id.mCommentRecyclerView).adapter = activity.commentAdapter
            activity.stepAdapter.setData(data.task_steps.steps)
            activity.commentAdapter.setData(data.comments)
            activity.validateAdapter.setData(data.validate_steps)
            FavoritePresenter.show(data, activity.btnCollect)
            val applied = data.apply_task_status == "1"
            // Status labels: "1" submit task, "5" sign up now, "2" under review, anything else
            // ended.
            activity.findViewById<TextView>(R.id.tv_apply).text = when (data.apply_task_status) {
                "1" -> "提交任务"
                "5" -> "立即报名"
                "2" -> "审核中"
                else -> "已结束"
            }
            activity.btnApply.isEnabled = applied || data.apply_task_status == "5"
            activity.boxDownProgress.visibility = if (applied) View.VISIBLE else View.GONE
            activity.tvNomalTips.visibility = if (applied) View.VISIBLE else View.GONE
            activity.box_down_count.visibility = if (activity.hasUnfinishedTask) View.VISIBLE else View.GONE
            if (activity.hasUnfinishedTask) activity.startDownCount(data.doing_count_down)
            if (activity.vipEnabled) activity.startVipCountDown(data.vip_expire_time)
            activity.btnVipApply.setOnClickListener(VipCheckClickListener(data, this))
            activity.taskTimer?.cancel()
            // Runs only when the user has signed up and count_down is positive; count_down is in
            // seconds, so 600 gives 600000 ms. Otherwise taskTimer is null after the cancel above.
            activity.taskTimer = if (applied && data.count_down > 0) TaskCountdownTimer(data, data.count_down * 1000, 1000L, this).start() else null
            TaskApplyPanel(this).show(data.new_tasks)
        }
    }

    /**
     * is_coin 1 gives the coin unit, and any other value gives yuan.
     */
    fun getPriceUnit(value: Int): String {
        return if (value == 1) "金币" else "元"
    }

}
