/*
 * Shows one task's details and takes the user through signing up, running the task and sending
 * proof for review. initData loads the details through TaskDetailsApi into mData, then binds the
 * buttons and picks which of them show from the status fields. startApply signs the user up with
 * location and device id and reloads. Image rows get their answer through openImagePicker,
 * pickImageCallback and an upload. submitTask packs every row's answer into JSON for
 * uploadSubmitData, which acts on the server's reply. Every click handler reads mData, so the
 * buttons are bound only after the first load has finished.
 */
package com.yj.zbsdk.module.cpa

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.DataManager
import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.adapter.CPA_TaskDetailsDayAdapter
import com.yj.zbsdk.adapter.CPA_TaskStepAdapter
import com.yj.zbsdk.adapter.CPA_TaskValidateStepAdapter
import com.yj.zbsdk.type.ActionType
import com.yj.zbsdk.core.app.ActivityNavigator
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.result.ResultCallback
import com.yj.zbsdk.core.result.ResultKeys
import com.yj.zbsdk.core.result.data.ResultData
import com.yj.zbsdk.core.floating.FloatingAttacher
import com.yj.zbsdk.core.http.RequestManager
import com.yj.zbsdk.core.permission.OnPermissionGrantedListener
import com.yj.zbsdk.core.permission.Permission
import com.yj.zbsdk.core.permission.PermissionManager
import com.yj.zbsdk.core.download.ApkDownloadManager
import com.yj.zbsdk.core.utils.AppContext
import com.yj.zbsdk.core.utils.ClipboardUtils
import com.yj.zbsdk.core.utils.DeviceIdStore
import com.yj.zbsdk.core.utils.EventNotifier
import com.yj.zbsdk.core.utils.GlRenderer
import com.yj.zbsdk.core.utils.ImageCompressor
import com.yj.zbsdk.core.utils.JsonUtils
import com.yj.zbsdk.core.utils.MessageUtils
import com.yj.zbsdk.core.utils.TimeFormatter
import com.yj.zbsdk.core.utils.UriPathResolver
import com.yj.zbsdk.core.utils.location.IpLocationFetcher
import com.yj.zbsdk.core.utils.storage.SpUtils
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.util.DensityUtils2
import com.yj.zbsdk.view.DownloadProgressButton
import com.yj.zbsdk.data.cpa_taskdetails.CpaTaskDetailsData
import com.yj.zbsdk.data.cpa_taskdetails.TaskDaySteps
import com.yj.zbsdk.data.cpa_taskdetails.TaskSteps
import com.yj.zbsdk.data.cpa_taskdetails.TaskValidateSteps
import com.yj.zbsdk.decoration.CommonItem3Decoration
import com.yj.zbsdk.dialog.CpaAnswerErrorTipsDialog
import com.yj.zbsdk.dialog.CpaAwardTipsDialog
import com.yj.zbsdk.core.dialog.TaskStateDialog
import com.yj.zbsdk.core.dialog.TaskUnfinishedDialog
import com.yj.zbsdk.dialog.ZbGiveUpNoticeDialog
import com.yj.zbsdk.module.presenter.ZB_MyOrderReceivingPresenter
import com.yj.zbsdk.module.presenter.ZB_TaskDetailsPresenter

import kotlinx.android.synthetic.main.zb_cpa_activity_task_details.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * Screen for a single task; its mode comes from the "id", "source", "type" and "price" intent
 * extras read below.
 */
class CPA_TaskDetailsActivity : BaseActivity() {

    /**
     * Falls back to "0" when the intent has no "id"; startApply sends it when signing up.
     */
    lateinit var taskId: String
    /**
     * Set on each load; submitTask's unfinished-task dialog uses it for both abandoning and
     * viewing the other task.
     */
    lateinit var oldTaskId: String

    /** This screen's task: each screen acts on the details it loaded itself. */
    lateinit var mData: CpaTaskDetailsData

    companion object {
        /** The details that TaskDetailsCallback is showing, until the screen's callback keeps them in mData. */
        private lateinit var shownData: CpaTaskDetailsData

        /**
         * Because the field is lateinit, reading it before any setTaskData call throws
         * UninitializedPropertyAccessException.
         */
        fun getTaskData(): CpaTaskDetailsData = shownData

        fun setTaskData(data: CpaTaskDetailsData) {
            shownData = data
        }
    }

    /**
     * Defaults to 0 when the extra is missing; it is passed on to every details request.
     */
    val source: Int by lazy {
        intent.getIntExtra("source",0)
    }

    /**
     * Screen mode: 2, 5 and 6 hide the price row and day list in initView, and any value other
     * than 0 makes a successful submit close the screen with no reward dialog.
     */
    val type: Int by lazy {
        intent.getIntExtra("type", 0)
    }

    /**
     * Null when the extra is missing; it goes unchanged to the details request and to
     * openTaskDetails.
     */
    val price: String? by lazy {
        intent.getStringExtra("price")
    }

    /**
     * Set to true as soon as submitTask starts, even if checks later stop it; onPause passes it to
     * the finish listener when the screen closes.
     */
    var isSubmitting: Boolean = false
    /**
     * Only true while another task of the user's is still running with time left; the countdown's
     * onFinish clears it.
     */
    var hasUnfinishedTask = false

    val dayAdapter: CPA_TaskDetailsDayAdapter by lazy {
        CPA_TaskDetailsDayAdapter(this, mutableListOf<TaskDaySteps>())
    }

    val stepAdapter: CPA_TaskStepAdapter by lazy {
        CPA_TaskStepAdapter(this, mutableListOf<TaskSteps>())
    }

    val validateAdapter: CPA_TaskValidateStepAdapter by lazy {
        CPA_TaskValidateStepAdapter(this, mutableListOf<TaskValidateSteps>()).apply {
            setOnItemClickListener(object : CPA_TaskValidateStepAdapter.OnItemClickListener {
                override fun <T> onItemClick(t: T, position: Int) {
                    // A row's image can be picked only once the user has signed up (step_status
                    // other than "1") and, unless download_type is "3", once attacher reports the
                    // task done; otherwise a toast tells the user which step is missing.
                    if (mData.step_status == "1") {
                        Toast.makeText(ActivityNavigator.getCurrentActivity(), "请先报名！", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (!(mData.download_type == "3") && !attacher.isTaskDone()) {
                        Toast.makeText(ActivityNavigator.getCurrentActivity(), "请先完成任务！", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The row's position becomes the request code, and pickImageCallback uses it
                    // to find the row again.
                    openImagePicker(position)
                }
            })
        }
    }

    val presenter: ZB_TaskDetailsPresenter by lazy {
        ZB_TaskDetailsPresenter(this)
    }

    /**
     * Three header layouts are inflated against upMarqueeView only for their layout params
     * (attachToRoot is false); setViews in initView then takes them over.
     */
    private val marqueeViews: List<View> by lazy {
        val headView1: View = layoutInflater
            .inflate(R.layout.zb_header_taskdetails_inform, upMarqueeView as ViewGroup, false)
        val headView2: View = layoutInflater
            .inflate(R.layout.zb_header_taskdetails_inform4, upMarqueeView as ViewGroup, false)
        val headView3: View = layoutInflater
            .inflate(R.layout.zb_header_taskdetails_inform3, upMarqueeView as ViewGroup, false)
        val views: MutableList<View> = mutableListOf<View>()
        views.add(headView1)
        views.add(headView2)
        views.add(headView3)
        views
    }

    override fun getLayoutId(): Int = R.layout.zb_cpa_activity_task_details

    override fun initView() {
        taskId = intent.getStringExtra("id") ?: "0"

        // Types 2, 5 and 6 hide the price row and the horizontal day list; every other type shows
        // both.
        if (type != 2 && type != 5 && type!=6) {
            findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.mDayRecyclerView).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_price).visibility = View.GONE
            findViewById<RecyclerView>(R.id.mDayRecyclerView).visibility = View.GONE
        }
        upMarqueeView.setViews(marqueeViews)


        mDayRecyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        mDayRecyclerView.addItemDecoration(
            CommonItem3Decoration(
                DensityUtils2.dp2px(10f)
            )
        )
        mDayRecyclerView.adapter = dayAdapter
        mTaskStepRecyclerView.adapter = stepAdapter
        mTaskValidateRecyclerView.adapter = validateAdapter

        progress.setProgress(0)
        progress.setState(DownloadProgressButton.STATE_IDLE)

        // GL ES 1 surface with 8-bit red, green, blue and alpha and no depth or stencil buffer,
        // drawn by GlRenderer.
        gl.setEGLContextClientVersion(1)
        gl.setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        gl.setRenderer(GlRenderer())

        // The location manager is set up here so startApply can check the GPS provider; onDestroy
        // clears it.
        mLocationManager = AppContext.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The IP-based lookup finishes later; until it does, userLocation stays "UNKNOWN", and
        // that value is what an early sign-up sends.
        IpLocationFetcher.fetch {
            userLocation = it
        }
        // A device id is stored only when none exists yet, so an id that is already saved is kept.
        if (TextUtils.isEmpty(DeviceIdStore.getDeviceId())) {
            DeviceIdStore.setDeviceId(ConfigManager.getInstance().deviceId)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Also runs again after a sign-up and on each ZB_TASK_DETAILS_REFRESH_KEY event, so the
        // screen can load more than once; each load replaces mData.
        TaskDetailsApi.getInstance().getCpaTaskDetails(taskId, source, type, price, TaskDetailsApi.DetailsCallback {
            mData = it
            // oldTaskId keeps the user's other task in progress for the unfinished-task dialog.
            oldTaskId = mData.doing_id
            // Handlers are bound only once mData exists, since each of them reads it;
            // setOnClickListener replaces the previous listener, so reloading adds no duplicates.
            bindClickListeners()
            // Status "1" labels the main button "立即提交" (submit now) and hides the marquee, "2"
            // shows the apply button in place of the download box, and "3" does the reverse; any
            // other status leaves the buttons as they are.
            when(it.task_status){
                "1" -> {
                    tvNormalTips.text = "立即提交"
                    upMarqueeView.visibility = View.GONE
                }
                "2" -> {
                    findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                }
                "3" -> {
                    findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.btnApply).visibility = View.GONE
                }
            }

            if (it.task_info!=null){
                // For example, doing_id "57" with doing_count_down 120 gives true, while doing_id
                // "0" gives false whatever the countdown. The value is only recomputed when
                // task_info is present, so otherwise the last value stays.
                hasUnfinishedTask = it.doing_id != "0" && it.doing_count_down > 0
            }
            // The countdown box is shown only to a user who has not signed up yet and has another
            // task still running.
            if (hasUnfinishedTask && mData.step_status == "1"){
                findViewById<LinearLayout>(R.id.box_down_count).visibility = View.VISIBLE
            }
        })
    }

    override fun initListener() {
        registerListeners()

        findViewById<RoundedImageView>(R.id.img_head).setOnClickListener {
        }
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }


    }

    var countDownTimer: CountDownTimer? = null

    /**
     * Takes whole seconds; any running timer is cancelled first, so only one timer updates the box
     * at a time.
     */
    fun startCountDown(time: Int) {
        countDownTimer?.cancel()
        // For example, time 90 gives a 90000 ms timer that ticks every 1000 ms; each tick passes
        // the seconds left (89, 88, …) as a string to TimeFormatter.
        countDownTimer = object : CountDownTimer(time * 1000L, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // 每秒更新倒计时显示
                val formattedTime = TimeFormatter.formatDuration(
                    (millisUntilFinished / 1000).toString(),
                    TimeFormatter.TimeFormat.HHmmss
                )

                findViewById<TextView>(R.id.tv_down_count).text = formattedTime
            }

            // When time runs out, the block on signing up is lifted and the countdown box is
            // hidden.
            override fun onFinish() {
                // 倒计时结束时的操作
                hasUnfinishedTask = false
                findViewById<LinearLayout>(R.id.box_down_count).visibility = View.GONE
            }
        }
        countDownTimer?.start()
    }

    fun bindClickListeners() {
        findViewById<TextView>(R.id.btnCopy).setOnClickListener {
            // Copies the task number and confirms with a message that the task ID is on the
            // clipboard.
            ClipboardUtils.copy(mData.task_info.task_no)
            MessageUtils.show("任务ID已经复制在您的粘贴板了！")
        }
        // The download box launches the task through attacher.
        findViewById<FrameLayout>(R.id.boxDownProgress).setOnClickListener {
            attacher.launch()
        }
        findViewById<LinearLayout>(R.id.btnApply).setOnClickListener {
            submitTask()
        }
        // Giving up asks for confirmation, ends the user's task through the presenter and, once
        // that is done, resets the stored install time for this task to -1, asks the home list to
        // refresh and closes the screen.
        findViewById<TextView>(R.id.tv_giveup_task).setOnClickListener {
            ZbGiveUpNoticeDialog.create(this)
                .setOnConfirmListener(object : ZbGiveUpNoticeDialog.OnConfirmListener {
                    override fun onConfirm() {
                        //结束任务
                        presenter.finishTask(
                            mData.userTaskId,
                            object : ZB_MyOrderReceivingPresenter.TaskFinishCallback {
                                override fun onFinish() {
                                    //清除安装时间
                                    SpUtils.getInstance().put("cpa_install_time_${mData.id}",-1L)
                                    EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                                    finish()
                                }
                            })
                    }
                }).show()
        }
    }

    fun submitTask() {
        Log.e("XXXXXX",mData.step_status.toString())
        isSubmitting = true
        // Step status "1" means the user has not signed up yet, so the button signs up; "2" means
        // the user has signed up, so it submits the answers; any other value does nothing.
        when (mData.step_status) {
            "1" -> {
                // While another task is still running, the user must choose: abandon clears that
                // task through attacher and then signs up here, while view opens that task's
                // details.
                if (hasUnfinishedTask){
                    TaskUnfinishedDialog(this@CPA_TaskDetailsActivity).setOnAbandonListener(object : TaskUnfinishedDialog.OnAbandonListener {
                        override fun onAbandon() {
                            attacher.clearTask(oldTaskId)
                            startApply()
                        }
                    }) .setOnViewListener(object : TaskUnfinishedDialog.OnViewListener {
                        override fun onView() {
                            TaskDetailsApi.getInstance().openTaskDetails(oldTaskId,ActionType.ORDER.getSource(), type, price)
                        }
                    }).show()
                    return
                }

                startApply()
            }
            "2" -> {
                // Payload shared by both task-type paths: the user task id from the presenter and
                // the device's system info.
                val jsonObject = JSONObject().apply {
                    put("user_task_id", presenter.taskId)
                    put("system_info", DataManager.getInstance().systemInfo)
                }
                val newDataArray = JSONArray()
                val cArray = JSONArray()
                // Type 1 tasks send an empty validate_steps; every row counts as collect_info, but
                // rows are only checked when the task defines collect_info.
                if (mData.task_info.task_type == 1) {
                    jsonObject.put("validate_steps", newDataArray)
                    if (!( mData.task_info.collect_info.isNullOrEmpty())) {
                        val data = validateAdapter.data
                        // The first row without an answer shows a toast with its 1-based step
                        // number and stops, so nothing is sent. Image rows only get an answer once
                        // their upload has finished.
                        for ((index, item) in data.withIndex()) {
                            if (TextUtils.isEmpty(item.answer)) {
                                when (item.type) {
                                    CPA_TaskValidateStepAdapter.TYPE_INPUT_ANSWER -> {
                                        Toast.makeText(ActivityNavigator.getCurrentActivity(), "请完成步骤${index + 1}输入答案", Toast.LENGTH_SHORT).show()
                                    }

                                    CPA_TaskValidateStepAdapter.TYPE_SELECT_ANSWER -> {
                                        Toast.makeText(ActivityNavigator.getCurrentActivity(), "请完成步骤${index + 1}选择答案", Toast.LENGTH_SHORT).show()
                                    }

                                    CPA_TaskValidateStepAdapter.TYPE_INPUT_VERIFY -> {
                                        Toast.makeText(ActivityNavigator.getCurrentActivity(), "请完成步骤${index + 1}输入验证信息", Toast.LENGTH_SHORT).show()
                                    }

                                    else -> {
                                        Toast.makeText(ActivityNavigator.getCurrentActivity(), "请完成步骤${index + 1}手机截图!", Toast.LENGTH_SHORT).show()
                                    }
                                }
                                return
                            } else {
                                JSONObject().apply {
                                    put("img", data[index].img)
                                    put("text", data[index].text)
                                    put("type", data[index].type)
                                    put("answer", data[index].answer)
                                }.also { stepJson ->
                                    cArray.put(stepJson)
                                }
                            }
                        }
                        jsonObject.put("collect_info", cArray)
                        val uploadData = jsonObject.toString()
                        uploadSubmitData(uploadData)
                    } else {
                        // With no collect_info defined, the rows are ignored and an empty
                        // collect_info is sent.
                        jsonObject.put("collect_info", cArray)
                        val uploadData = jsonObject.toString()
                        uploadSubmitData(uploadData)
                    }
                } else {
                    // Other task types split the rows by position: the first validate_steps.size
                    // rows go to validate_steps and the rest go to collect_info.
                    val data = validateAdapter.data
                    for ((index, item) in data.withIndex()) {
                        if (TextUtils.isEmpty(item.answer)) {
                            when (item.type) {
                                CPA_TaskValidateStepAdapter.TYPE_INPUT_ANSWER -> {
                                    Toast.makeText(ActivityNavigator.getCurrentActivity(), "请完成步骤${index + 1}输入答案", Toast.LENGTH_SHORT).show()
                                }

                                CPA_TaskValidateStepAdapter.TYPE_SELECT_ANSWER -> {
                                    Toast.makeText(ActivityNavigator.getCurrentActivity(), "请完成步骤${index + 1}选择答案", Toast.LENGTH_SHORT).show()
                                }

                                CPA_TaskValidateStepAdapter.TYPE_INPUT_VERIFY -> {
                                    Toast.makeText(ActivityNavigator.getCurrentActivity(), "请完成步骤${index + 1}输入验证信息", Toast.LENGTH_SHORT).show()
                                }

                                else -> {
                                    Toast.makeText(ActivityNavigator.getCurrentActivity(), "请完成步骤${index + 1}手机截图!", Toast.LENGTH_SHORT).show()
                                }
                            }
                            return
                        } else if (index+1 <= mData.task_info.validate_steps.size) {
                            JSONObject().apply {
                                put("img", data[index].img)
                                put("text", data[index].text)
                                put("type", data[index].type)
                                put("answer", data[index].answer)
                            }.also { stepJson ->
                                newDataArray.put(stepJson)
                            }
                        } else {
                            JSONObject().apply {
                                put("img", data[index].img)
                                put("text", data[index].text)
                                put("type", data[index].type)
                                put("answer", data[index].answer)
                            }.also { stepJson ->
                                cArray.put(stepJson)
                            }
                        }
                    }
                    jsonObject.put("validate_steps", newDataArray)
                    jsonObject.put("collect_info", cArray)
                    val uploadData = jsonObject.toString()
                    uploadSubmitData(uploadData)
                }
            }
        }
    }

    /**
     * Signs up only when location rules allow. If canGps is off, the literal strings "null" are
     * sent as coordinates; if it is on, the GPS provider has to be enabled first.
     */
    fun startApply() {
        var tmpLocation = arrayListOf("null", "null")
        if (ConfigManager.getInstance().canGps) {
            if (mLocationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Coordinates are taken from the last known fix at this moment; collectLocation's
                // note explains what comes back when no fix or permission is available.
                tmpLocation = collectLocation()
                presenter.submitTaskInfo(
                    type,
                    taskId,
                    tmpLocation,
                    userLocation,
                    DeviceIdStore.getDeviceId(),
                    object : ZB_TaskDetailsPresenter.CompleteCallback {
                        override fun onComplete() {
                            // After a successful sign-up the details are reloaded, the download
                            // box replaces the apply button and the home list is told to refresh.
                            initData()
                            findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.btnApply).visibility = View.GONE
                            EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")

                            // Half a second later, tasks with download_type "3" go back to the
                            // apply button labelled "立即提交"; all others launch the task through
                            // attacher. mData is read when this block runs, so it holds whatever
                            // details have loaded by then.
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (mData.download_type == "3"){
                                    findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tvNormalTips).text = "立即提交"
                                    findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE


                                }else{
                                    attacher.launch()
                                }
                            }, 500)

                            val handler = Handler(Looper.getMainLooper())
                            val runnable = Runnable {
                                presenter.reportSystemInfo(presenter.taskId)
                            }
                            // System info is reported ip_duration seconds after sign-up; for
                            // example, 5 gives 5000 ms.
                            handler.postDelayed(runnable, ConfigManager.getInstance().ip_duration.toLong() * 1000)
                        }
                    }
                )
            } else {
                // 跳转到系统定位设置页面
                val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // With GPS off, the system location settings open and no sign-up is sent; the user
                // has to tap again after turning it on.
                startActivity(intent)

                MessageUtils.show("请打开GPS定位功能")
            }
        } else {
            // Same completion steps as the GPS path, but without any location lookup.
            presenter.submitTaskInfo(
                type,
                taskId,
                tmpLocation,
                userLocation,
                DeviceIdStore.getDeviceId(),
                object : ZB_TaskDetailsPresenter.CompleteCallback {
                    override fun onComplete() {
                        initData()
                        findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.btnApply).visibility = View.GONE
                        EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (mData.download_type == "3"){
                                findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvNormalTips).text = "立即提交"
                                findViewById<FrameLayout>(R.id.boxDownProgress).visibility = View.GONE

                            }else{
                                attacher.launch()
                            }
                        }, 500)

                        val handler = Handler(Looper.getMainLooper())
                        val runnable = Runnable {
                            presenter.reportSystemInfo(presenter.taskId)
                        }
                        handler.postDelayed(runnable, ConfigManager.getInstance().ip_duration.toLong() * 1000)
                    }
                }
            )
        }
    }

    /**
     * Sends the packed answers and branches on the reply's "type". "1" is success, "2" is a wrong
     * answer, "3" ends the task, and any other value is ignored.
     */
    fun uploadSubmitData(submitStr: String) {
        presenter.submitCode(submitStr, object : ZB_TaskDetailsPresenter.ValidateTimeCallback {
            override fun onResult(result: String) {
                val type = JsonUtils.getString(result, "type")
                val is_coin = JsonUtils.getString(result, "is_coin")
                val amount = JsonUtils.getString(result, "amount")
                val validate_time = JsonUtils.getString(result, "validate_time")
                when (type) {
                    "2" -> {
                        // Wrong answer: the dialog keeps its button and does nothing on confirm,
                        // so the user stays here to try again.
                        CpaAnswerErrorTipsDialog.create(this@CPA_TaskDetailsActivity)
                            .setButtonVisibility(View.VISIBLE)
                            .setOnConfirmListener {
                            }
                            .show()
                    }

                    "3" -> {
                        // The task has ended: its stored install time and end flag are reset, and
                        // the dialog's only way forward is confirm, which refreshes home and
                        // closes the screen.
                        SpUtils.getInstance().put("cpa_install_time_${mData.id}",-1L)
                        SpUtils.getInstance().put("cpa_key_task_is_end${mData.id}",false)
                        CpaAnswerErrorTipsDialog.create(this@CPA_TaskDetailsActivity)
                            .setButtonVisibility(View.GONE)
                            .setOnConfirmListener {
                                EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                                finish()
                            }
                            .show()
                    }

                    "1" -> {
                        // Success resets the same two stored values as the ended case.
                        SpUtils.getInstance().put("cpa_install_time_${mData.id}",-1L)
                        SpUtils.getInstance().put("cpa_key_task_is_end${mData.id}",false)

                        // Any screen type other than 0 closes at once after asking home to
                        // refresh, with no dialog.
                        if (this@CPA_TaskDetailsActivity.type != 0) {
                            EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                            finish()
                        } else {
                            // Task types 1 and 2 show the reward amount, in "金币" (coins) when
                            // is_coin is "1" and in "元" (yuan) otherwise.
                            if (mData.task_info.task_type == 1) {
                                CpaAwardTipsDialog.create(this@CPA_TaskDetailsActivity)
                                    .setAmount(amount)
                                    .setUnit(if (is_coin == "1") "金币" else "元")
                                    .setOnConfirmListener(object : CpaAwardTipsDialog.OnConfirmListener {
                                        override fun onConfirm() {
                                            EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                                            finish()
                                        }
                                    })
                                    .show()
                            } else if (mData.task_info.task_type == 2) {
                                CpaAwardTipsDialog.create(this@CPA_TaskDetailsActivity)
                                    .setAmount(amount)
                                    .setUnit(if (is_coin == "1") "金币" else "元")
                                    .setOnConfirmListener(object : CpaAwardTipsDialog.OnConfirmListener {
                                        override fun onConfirm() {
                                            EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                                            finish()
                                        }
                                    })
                                    .show()
                            } else {
                                // Other task types show the review period from validate_time in
                                // red HTML text, with a note that the reward goes to the account
                                // balance once approved.
                                val tips = "平台将在<font color='#FD3C27'>${validate_time}</font>内审核任务，\n通过后将返奖到账户余额。"
                                TaskStateDialog.create(this@CPA_TaskDetailsActivity)
                                    .setTitle("提交成功")
                                    .setContent(tips)
                                    .setOnConfirmListener(object : TaskStateDialog.OnConfirmListener {
                                        override fun onConfirm() {
                                            EventNotifier.getInstance().post("ZB_HOME_REFRESH_KEY", "")
                                            finish()
                                        }
                                    })
                                    .show()
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        })
    }

    /**
     * Handles image-picker results under ZB_TASK_DETAILS_PICK_IMAGE; the request code is the row
     * position that openImagePicker passed in.
     */
    val pickImageCallback = object : ResultCallback<ResultData> {
        override fun call(result: ResultData?) {

            onActivityResultCallback(result)
        }

        fun onActivityResultCallback(result: ResultData?) {
            // Nothing happens if there is no result or no intent, or if the user cancelled.
            if (result != null && result.data != null) {
                val position: Int = result.requestCode
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data?.data != null) {
                        // The picked URI is shown on the row at once, but the row's answer stays
                        // empty until the upload below has finished.
                        validateAdapter.data[position].user_content = result.data?.data.toString()
                        validateAdapter.notifyDataSetChanged()


                        // The URI is resolved to a file path on the main thread; compressing
                        // happens off it.
                        val path0 = UriPathResolver.getPath(result.data?.data, this@CPA_TaskDetailsActivity)
                        Thread {
                            var path: String
                            val context = AppContext.get()
                            val baseFolder = context.filesDir.path
                            // The file name depends on appId, userId and the step's row, so a pick
                            // for another step never writes over a file that is being uploaded.
                            val fileName = "${ConfigManager.getInstance().appId}_${ConfigManager.getInstance().userId}_${position}_audio_screenshot.jpg"
                            path = "$baseFolder/$fileName"
                            // 压缩图片
                            val compressed = ImageCompressor.compress(path0, 480, 800, 80, path)
                            // If compression fails, the original file is uploaded instead and a
                            // message says so.
                            if (!compressed) {
                                path = path0;
                                MessageUtils.show("压缩失败");
                            }

                            // The upload is started back on the main thread.
                            Handler(Looper.getMainLooper()).post {
                                presenter.uploadFile(path, object : ZB_TaskDetailsPresenter.CompleteCallback {
                                    override fun onComplete() {
                                        // Only here does the row count as answered, with the
                                        // uploaded image URL, which is what submitTask checks for.
                                        validateAdapter.data[position].answer = presenter.imageUrl
                                    }
                                })
                            }
                        }.start()


                    }
                }
            }
        }
    }

    private fun registerListeners() {
        // Both registrations made here are undone when the screen closes: the pick callback in
        // onDestroy, the refresh observer by bindLifecycle.
        registerResultCallback(ResultKeys.ZB_TASK_DETAILS_PICK_IMAGE, pickImageCallback)

        // Any ZB_TASK_DETAILS_REFRESH_KEY event reloads the details.
        EventNotifier.getInstance().register("ZB_TASK_DETAILS_REFRESH_KEY", "", EventNotifier.Observer<String> {
            initData()
        }).bindLifecycle(this)
    }

    /**
     * Tries ACTION_GET_CONTENT first; if starting it throws, for example because no app handles
     * it, it falls back to ACTION_PICK with the same image type and request code.
     */
    private fun openImagePicker(position: Int) {
        try {
            // 尝试打开 GetContent 选择列表
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }
            startActivityForResult(intent, position)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = "image/*"
            }
            startActivityForResult(intent, position)
        }
    }

    /**
     * Counts calls to onResume so the first one, when the screen opens, is told apart from a
     * return from another app.
     */
    var resumeCount = 0
    override fun onResume() {
        super.onResume()

        // A completed attacher is reset on each resume, including the first.
        if (attacher.isComplete){
            attacher.reset()
        }


        // On a return from another app, a type 1 task with no collect_info that attacher reports
        // done is submitted at once with empty validate_steps and collect_info; no button tap is
        // needed.
        if (resumeCount > 0){
            // If mData has not loaded yet, reading it throws; the catch skips the auto-submit for
            // this resume.
            try {
                if (attacher.isTaskDone()){
                    if (mData.task_info.task_type == 1 &&
                        (mData.task_info.collect_info == null || mData.task_info.collect_info.isEmpty())){

                        val jsonObject = JSONObject().apply {
                            put("user_task_id", presenter.taskId)
                            put("system_info", DataManager.getInstance().systemInfo)
                        }
                        val newDataArray = JSONArray()
                        jsonObject.put("validate_steps", newDataArray)
                        jsonObject.put("collect_info", newDataArray)
                        val uploadData = jsonObject.toString()
                        uploadSubmitData(uploadData)
                    }
                }
            } catch (e: Exception) {
            }

        }

        resumeCount++
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理定位资源
        mLocationManager?.let {
            // Stops the GPS updates that collectLocation registered and drops the manager.
            it.removeUpdates(locationListener)
            mLocationManager = null
        }
        countDownTimer?.cancel()
        attacher.release()

        // Cancels a details request that is still pending under this tag.
        RequestManager.cancel("GET_CPA_TASK_DETAILS")
        unregisterResultCallback(pickImageCallback)
    }

    override fun onPause() {
        super.onPause()
        // Releases attacher and reports whether a submit was started, using isFinishing, so the
        // listener hears about it while the screen is closing and not on every pause.
        if (isFinishing){
            attacher.release()
            TaskDetailsApi.getInstance()?.taskFinishListener?.onFinish(isSubmitting)
        }
    }

    /**
     * Made in initView, and made again on demand by collectLocation if onDestroy has already
     * cleared it.
     */
    private var mLocationManager: LocationManager? = null

    var isPendingState = false

    /**
     * Returns [longitude, latitude] as strings, with longitude first, or "UNKNOWN" for both when
     * there is no fix, no permission or an exception.
     */
    @SuppressLint("MissingPermission", "SetTextI18n")
    private fun collectLocation(): ArrayList<String> {
        val tmpLocation = arrayListOf("UNKNOWN", "UNKNOWN")
        try {
            // Both fine and coarse permissions must be held before reading a location.
            if (PermissionManager.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && PermissionManager.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                if (mLocationManager == null) {
                    mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                }

                // 使用GPS提供商请求位置更新
                mLocationManager?.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    60000L, // 60秒
                    1f,     // 1米
                    locationListener
                )

                // 获取最后已知位置
                var lastKnownLocation: Location? = null
                // Picks the most accurate last known fix across all providers and skips providers
                // with none; a lower accuracy value is better, so a 5 m GPS fix wins over a 30 m
                // network fix.
                for (provider in mLocationManager!!.allProviders) {
                    val location = mLocationManager?.getLastKnownLocation(provider) ?: continue
                    if (lastKnownLocation == null || location.accuracy < lastKnownLocation.accuracy) {
                        lastKnownLocation = location
                    }
                }

                if (lastKnownLocation != null) {
                    Log.e("XXXXXXX11", lastKnownLocation.longitude.toString())
                    Log.e("XXXXXXX11", lastKnownLocation.latitude.toString())
                    tmpLocation[0] = lastKnownLocation.longitude.toString()
                    tmpLocation[1] = lastKnownLocation.latitude.toString()
                }
            } else {
                // When permissions are missing, the request runs asynchronously and this method
                // returns the list as it stands, so both entries are "UNKNOWN".
                PermissionManager.getInstance().permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request(object : OnPermissionGrantedListener {
                        @SuppressLint("SetTextI18n")
                        override fun onGranted(permissions: MutableList<Permission>) {
                            if (mLocationManager == null) {
                                mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            }

                            // 使用GPS提供商请求位置更新
                            mLocationManager?.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                60000L, // 60秒
                                1f,     // 1米
                                locationListener
                            )

                            // 获取最后已知位置
                            var lastKnownLocation: Location? = null
                            for (provider in mLocationManager!!.allProviders) {
                                val location = mLocationManager?.getLastKnownLocation(provider) ?: continue
                                if (lastKnownLocation == null || location.accuracy < lastKnownLocation.accuracy) {
                                    lastKnownLocation = location
                                }
                            }

                            if (lastKnownLocation != null) {
                                Log.e("XXXXXXX11", lastKnownLocation.longitude.toString())
                                Log.e("XXXXXXX11", lastKnownLocation.latitude.toString())
                                tmpLocation[0] = lastKnownLocation.longitude.toString()
                                tmpLocation[1] = lastKnownLocation.latitude.toString()
                            }
                        }
                    })
            }

        } catch (e: Exception) {
        }
        return tmpLocation
    }

    // 位置监听器
    private var locationListener: LocationListener = object : LocationListener {
        // Updates from requestLocationUpdates are ignored here; coordinates come only from
        // getLastKnownLocation.
        override fun onLocationChanged(location: Location) {
            // 位置发生变化时的回调
        }
    }

    /**
     * Shared by the download box, the image-row check, sign-up completion, onResume and cleanup;
     * onPause and onDestroy release it.
     */
    private val attacher = FloatingAttacher()

    /**
     * Same rule as the reward dialogs: 1 gives "金币" (coins), any other value gives "元" (yuan).
     */
    fun getCurrencyUnit(i: Int): String {
        return if (i == 1) "金币" else "元"
    }

    /**
     * Filled in by the IP lookup started in initView and sent with each sign-up.
     */
    var userLocation = "UNKNOWN"

    var isDataLoaded = false
    /**
     * Its completed state decides the download button state in updateTaskView.
     */
    val downloadManager = ApkDownloadManager()
    /** The user's other task in progress ("" when none). */
    var doingTaskId: String = ""

    /** The download button follows the task app's state. */
    fun updateTaskView() {
        // A completed download shows STATE_DONE; anything else goes back to STATE_IDLE.
        progress.setState(if (downloadManager.isCompleted()) DownloadProgressButton.STATE_DONE else DownloadProgressButton.STATE_IDLE)
    }

    /** The SDK user's id (getUserId() is the platform's user id). */
    fun getSdkUserId(): String = ConfigManager.getInstance().userId

    /**
     * Returns the stored token from ConfigManager.
     */
    fun getSessionId(): String = ConfigManager.getInstance().token

    /**
     * BaseActivity hooks: the screen keeps the status bar and uses light status bar content.
     */
    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isDarkStatusBar(): Boolean {
        return false
    }
}
