// Stand-in for the Kotlin Android Extensions' synthetic views of findyr_fragment_home2 (the
// compiler plugin is gone): one property per view id, each a findViewById.
package kotlinx.android.synthetic.main.findyr_fragment_home2

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.donkingliang.consecutivescroller.ConsecutiveViewPager
import com.zaltavia.module_findyr.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Unlike the plugin, which caches each found view for the fragment, every property here runs
 * findViewById again on each access, and requireView throws IllegalStateException when the
 * fragment has no view.
 */
val Fragment.viewpager: ConsecutiveViewPager get() = requireView().findViewById(R.id.viewpager)
val Fragment.scrollview: HorizontalScrollView get() = requireView().findViewById(R.id.scrollview)
val Fragment.sc_box: LinearLayout get() = requireView().findViewById(R.id.sc_box)
val Fragment.mConsecutiveLayout: ConsecutiveScrollerLayout get() = requireView().findViewById(R.id.mConsecutiveLayout)
val Fragment.mTitleRecylerview: RecyclerView get() = requireView().findViewById(R.id.mTitleRecylerview)
val Fragment.mContainer: View get() = requireView().findViewById(R.id.mContainer)
val Fragment.btnAudit: View get() = requireView().findViewById(R.id.btnAudit)
val Fragment.box_new_task: View get() = requireView().findViewById(R.id.box_new_task)
val Fragment.btn_withdraw: View get() = requireView().findViewById(R.id.btn_withdraw)
val Fragment.tv_coins: TextView get() = requireView().findViewById(R.id.tv_coins)
val Fragment.tv_balance: TextView get() = requireView().findViewById(R.id.tv_balance)
val Fragment.img_head: CircleImageView get() = requireView().findViewById(R.id.img_head)
val Fragment.box_notice: View get() = requireView().findViewById(R.id.box_notice)
val Fragment.tv_notice: TextView get() = requireView().findViewById(R.id.tv_notice)
