// Stand-in for the Kotlin Android Extensions' synthetic views of findyr_fragment_home_task (the
// compiler plugin is gone): one property per view id, each a findViewById through the fragment's
// view cache (findChildView), as the plugin's code went through its own.
package kotlinx.android.synthetic.main.findyr_fragment_home_task

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.frame.common.base.LazyLoadFragment
import com.zaltavia.module_findyr.R

val LazyLoadFragment.mRecylerview1: RecyclerView get() = findChildView(R.id.mRecylerview1) as RecyclerView
val LazyLoadFragment.mRecylerview2: RecyclerView get() = findChildView(R.id.mRecylerview2) as RecyclerView
val LazyLoadFragment.mRecylerview3: RecyclerView get() = findChildView(R.id.mRecylerview3) as RecyclerView
val LazyLoadFragment.box_1_title: View get() = findChildView(R.id.box_1_title)!!
val LazyLoadFragment.box_2_title: View get() = findChildView(R.id.box_2_title)!!
val LazyLoadFragment.box_3_title: View get() = findChildView(R.id.box_3_title)!!
val LazyLoadFragment.img_title_tag: ImageView get() = findChildView(R.id.img_title_tag) as ImageView
val LazyLoadFragment.img_title_tag_2: ImageView get() = findChildView(R.id.img_title_tag_2) as ImageView
val LazyLoadFragment.img_title_tag_3: ImageView get() = findChildView(R.id.img_title_tag_3) as ImageView
val LazyLoadFragment.tv_title_1: TextView get() = findChildView(R.id.tv_title_1) as TextView
val LazyLoadFragment.tv_title_2: TextView get() = findChildView(R.id.tv_title_2) as TextView
val LazyLoadFragment.tv_title_3: TextView get() = findChildView(R.id.tv_title_3) as TextView
val LazyLoadFragment.tv_title_1_withdraw: TextView get() = findChildView(R.id.tv_title_1_withdraw) as TextView
val LazyLoadFragment.tv_title_2_withdraw: TextView get() = findChildView(R.id.tv_title_2_withdraw) as TextView
val LazyLoadFragment.tv_title_3_withdraw: TextView get() = findChildView(R.id.tv_title_3_withdraw) as TextView
