// Stand-in for the Kotlin Android Extensions synthetic views of news_fragment_home (the plugin is gone): each id a findViewById.
package kotlinx.android.synthetic.main.news_fragment_home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingScaleTabLayout
import com.zaltavia.module_news.R

val Fragment.btnMore: View get() = requireView().findViewById(R.id.btnMore)
val Fragment.viewpager: ViewPager get() = requireView().findViewById(R.id.viewpager)
val Fragment.tabs: SlidingScaleTabLayout get() = requireView().findViewById(R.id.tabs)
