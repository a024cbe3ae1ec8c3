// Stand-in for the Kotlin Android Extensions synthetic views of layout zb_cpa_activity_task_details (the plugin is gone):
// one property per view id of the layout, each a findViewById.
package kotlinx.android.synthetic.main.zb_cpa_activity_task_details

import android.app.Activity
import com.yj.zbsdk.R

/**
 * Unlike the plugin, which caches each found view in the activity, every property here calls
 * findViewById again on each access, so code that reads one property many times repeats the lookup
 * each time.
 */
val Activity.btn_back: android.widget.ImageView get() = findViewById(R.id.btn_back)
val Activity.upMarqueeView: com.yj.zbsdk.view.UPMarqueeView get() = findViewById(R.id.upMarqueeView)
val Activity.img_head: com.yj.zbsdk.core.view.roundedImageView.RoundedImageView get() = findViewById(R.id.img_head)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.tv_desc: android.widget.TextView get() = findViewById(R.id.tv_desc)
val Activity.btnCopy: android.widget.TextView get() = findViewById(R.id.btnCopy)
val Activity.ll_price: android.widget.LinearLayout get() = findViewById(R.id.ll_price)
val Activity.tv_price: android.widget.TextView get() = findViewById(R.id.tv_price)
val Activity.tv_unit: android.widget.TextView get() = findViewById(R.id.tv_unit)
val Activity.box_down_count: android.widget.LinearLayout get() = findViewById(R.id.box_down_count)
val Activity.tv_down_count: android.widget.TextView get() = findViewById(R.id.tv_down_count)
val Activity.mDayRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mDayRecyclerView)
val Activity.fl_task_tips: android.widget.FrameLayout get() = findViewById(R.id.fl_task_tips)
val Activity.tv_task_tips: android.widget.TextView get() = findViewById(R.id.tv_task_tips)
val Activity.fl_steps: android.widget.FrameLayout get() = findViewById(R.id.fl_steps)
val Activity.mTaskStepRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mTaskStepRecyclerView)
val Activity.fl_validate_step: android.widget.FrameLayout get() = findViewById(R.id.fl_validate_step)
val Activity.mTaskValidateRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mTaskValidateRecyclerView)
val Activity.tv_giveup_task: android.widget.TextView get() = findViewById(R.id.tv_giveup_task)
val Activity.gl: android.opengl.GLSurfaceView get() = findViewById(R.id.gl)
val Activity.boxDownProgress: android.widget.FrameLayout get() = findViewById(R.id.boxDownProgress)
val Activity.progress: com.yj.zbsdk.view.DownloadProgressButton get() = findViewById(R.id.progress)
val Activity.tvDownProgress: android.widget.TextView get() = findViewById(R.id.tvDownProgress)
val Activity.tvNormalTime1: android.widget.TextView get() = findViewById(R.id.tvNormalTime1)
val Activity.btnApply: android.widget.LinearLayout get() = findViewById(R.id.btnApply)
val Activity.tvNormalTips: android.widget.TextView get() = findViewById(R.id.tvNormalTips)
val Activity.tvNormalTime: android.widget.TextView get() = findViewById(R.id.tvNormalTime)
