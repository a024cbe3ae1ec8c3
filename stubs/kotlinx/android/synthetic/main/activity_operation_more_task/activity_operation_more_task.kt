// Stand-in for the Kotlin Android Extensions' synthetic views of activity_operation_more_task
// (the compiler plugin is gone): one property per view id, each a findViewById.
package kotlinx.android.synthetic.main.activity_operation_more_task

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.zaltavia.module_findyr.R

val Activity.fl_banner: FrameLayout get() = findViewById(R.id.fl_banner)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv0: ImageView get() = findViewById(R.id.iv0)
val Activity.iv1: ImageView get() = findViewById(R.id.iv1)
val Activity.iv2: ImageView get() = findViewById(R.id.iv2)
val Activity.iv3: ImageView get() = findViewById(R.id.iv3)
val Activity.iv4: ImageView get() = findViewById(R.id.iv4)
val Activity.iv5: ImageView get() = findViewById(R.id.iv5)
val Activity.iv6: ImageView get() = findViewById(R.id.iv6)
val Activity.iv7: ImageView get() = findViewById(R.id.iv7)
val Activity.iv8: ImageView get() = findViewById(R.id.iv8)
