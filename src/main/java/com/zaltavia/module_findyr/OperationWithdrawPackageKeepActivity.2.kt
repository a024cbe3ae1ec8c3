package com.zaltavia.module_findyr

import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.d.a.d_2
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_common.widget.FloatingWindow1
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.DoubleClick
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog2
import com.zaltavia.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.TaskDetailsApi

/**
 * Screen for the double-card reward. It shows the reward amount and up to two progress conditions.
 * Each condition is drawn as a row of pending cards followed by completed cards, and the rows are
 * rebuilt on every index event.
 */
@d_2(a = "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity", c = "")
class OperationWithdrawPackageKeepActivity : BaseMvvmActivity<ViewDataBinding?, HomeViewModel?>() {
    /**
     * Holds busData.id from the latest accepted index response, not a money value. The reload
     * observer sends it back as a string, so a reload before the first response sends "0".
     */
    private var amount: Int = 0
    /**
     * Passed as the third argument of every task-detail call made from a task card.
     */
    private var limit: Int = 0
    private var floatingWindow: FloatingWindow1? = null
    /**
     * Set to true each time a task card is tapped, just before the task detail screen is opened.
     */
    private var active: Boolean = true

    /**
     * All three observers are tied to this activity's lifecycle, so they stop getting events once
     * it is destroyed. Each cast throws if viewModel is null when it runs.
     */
    override fun observeViewModel() {
        (viewModel as HomeViewModel).getDoubleCardIndexEvent().observe(this, Observer {
            // When this returns false the whole update is skipped. The screen then keeps the
            // previous response, and amount keeps the previous id.
            if (DoubleClick.isFastClick()) {
                val respDTO = it.data
                val busDataDTO = respDTO.busData
                findViewById<TextView>(R.id.tv_title).setText("翻倍奖励")
                findViewById<TextView>(R.id.tv_amount).setText(busDataDTO.total_amount)
                findViewById<ImageView>(R.id.iv_wechat_icon).visibility = View.GONE
                findViewById<TextView>(R.id.tv_btn).setText("立即领取")
                // Stored on every accepted response; the reload observer uses it to fetch the same
                // card again.
                amount = busDataDTO.id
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
                                    // processStepOne with step index 1. For example, need 5 and
                                    // has 2 gives 3.
                                    if (progress[0].tasks.isEmpty()){
                                        processStepOne(1, progress[0].need - progress[0].has,progress[0].has)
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
                                                        1 -> TaskDetailsApi.getInstance().openTaskDetail(
                                                            progress[0].tasks[i].task_id,
                                                            0,
                                                            limit,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openOtherTaskDetail(
                                                            progress[0].tasks[i].task_id,
                                                            0,
                                                            limit,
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
                                            // handed to processStepOne.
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
                                                        1 -> TaskDetailsApi.getInstance().openTaskDetail(
                                                            i.task_id,
                                                            0,
                                                            limit,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openOtherTaskDetail(
                                                            i.task_id,
                                                            0,
                                                            limit,
                                                            "0"
                                                        )
                                                    }
                                                }
                                                // This is the shortfall after all tasks are drawn.
                                                // For example, need 5, has 1 and 2 tasks gives 2.
                                                processStepOne(1, progress[0].need - progress[0].has - progress[0].tasks.size,progress[0].has)
                                            }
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
                                    // calls refresh().
                                    for (i in 0 until progress[0].need - progress[0].has) {
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_watch_video,
                                            findViewById<HorizontalScrollView>(R.id.scroll1),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step1).addView(layout)
                                        layout.setOnClickListener {
                                            refresh()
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
                                        processStepOne(1, progress[0].need - progress[0].has,progress[1].has)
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
                                                        1 -> TaskDetailsApi.getInstance().openTaskDetail(
                                                            progress[0].tasks[i].task_id,
                                                            0,
                                                            limit,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openOtherTaskDetail(
                                                            progress[0].tasks[i].task_id,
                                                            0,
                                                            limit,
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
                                                        1 -> TaskDetailsApi.getInstance().openTaskDetail(
                                                            i.task_id,
                                                            0,
                                                            limit,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openOtherTaskDetail(
                                                            i.task_id,
                                                            0,
                                                            limit,
                                                            "0"
                                                        )
                                                    }
                                                }
                                                processStepOne(1, progress[0].need - progress[0].has - progress[0].tasks.size,progress[1].has)
                                            }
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
                                            refresh()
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
                        // index 2 for processStepOne. A type other than 1 or 3 leaves ll_step2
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
                                        processStepOne(2, progress[1].need - progress[1].has,progress[1].has)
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
                                                        1 -> TaskDetailsApi.getInstance().openTaskDetail(
                                                            progress[1].tasks[i].task_id,
                                                            0,
                                                            limit,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openOtherTaskDetail(
                                                            progress[1].tasks[i].task_id,
                                                            0,
                                                            limit,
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
                                            // is drawn, and the shortfall goes to processStepOne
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
                                                        1 -> TaskDetailsApi.getInstance().openTaskDetail(
                                                            i.task_id,
                                                            0,
                                                            limit,
                                                            "0"
                                                        )
                                                        2 -> TaskDetailsApi.getInstance().openOtherTaskDetail(
                                                            i.task_id,
                                                            0,
                                                            limit,
                                                            "0"
                                                        )
                                                    }
                                                }
                                                // For example, need 4, has 0 and 1 task gives 3.
                                                processStepOne(2, progress[1].need - progress[1].has - progress[1].tasks.size,progress[1].has)
                                            }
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
                                    // is drawn. Each tap calls refresh().
                                    for (i in 0 until progress[1].need - progress[1].has) {
                                        val layout = layoutInflater.inflate(
                                            R.layout.item_watch_video,
                                            findViewById<HorizontalScrollView>(R.id.scroll2),
                                            false
                                        )
                                        findViewById<LinearLayout>(R.id.ll_step2).addView(layout)
                                        layout.setOnClickListener {
                                            refresh()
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
        (viewModel as HomeViewModel).getReloadIndexEvent().observe(this, Observer {
            (viewModel as HomeViewModel).loadDoubleCardIndex(this.amount.toString())
        })
        (viewModel as HomeViewModel).getBigByVideoEvent().observe(this, Observer {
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

}
