package com.zaltavia.core.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.core.main.view.FreedomBottomLinearLayout
import com.zaltavia.frame.api.config.ARouterConstant
import com.zaltavia.frame.common.event.CommonEvent
import com.zaltavia.frame.common.provider.FragmentProvider
import com.zaltavia.frame.common.provider.IVideoProvider
import com.zaltavia.module_common.service.FragmentService
import com.zaltavia.module_findyr.fragment.Home2Fragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher: the bottom bar over a fragment container. Each navigation entry's fragment comes
 * from the ARouter provider at its route; an entry with status 2 opens its route as a screen.
 * The home's events that lead to another tab switch the bar (see onEvent).
 */
@Route(path = ARouterConstant.ZALTAVIA_MAIN)
class MainActivity : AppCompatActivity(), FreedomBottomLinearLayout.OnClickBottomListener {
    private lateinit var bottomBar: FreedomBottomLinearLayout
    private val fragments = HashMap<Int, Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomBar = findViewById(R.id.bottom_bar)
        bottomBar.setOnClickBottomListener(this)
        if (bottomBar.items.isNotEmpty()) bottomBar.setSelectorPosition(0)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 搜索赚 (6014, also the ad reward's) and 游戏赚 (13003): the findyr tab at its search or game
     * page (its jump ids 25 and 23); 17004: the home tab to the front, where 17005 then shows the
     * tomorrow-sign dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent<*>) {
        when (event.code) {
            6014, 13003 -> (select(ARouterConstant.FRAGMENT_FINDYR_MAIN) as? Home2Fragment)?.pendingJumpId = if (event.code == 6014) 25 else 23
            17004 -> select("/moduleCoreFindyr/OperationHomeFragment")
        }
    }

    /** Selects the bar's entry of this route and returns its fragment; null when no entry has it. */
    private fun select(route: String): Fragment? {
        val position = bottomBar.items.indexOfFirst { it.route == route }
        if (position < 0) return null
        bottomBar.setSelectorPosition(position)
        return fragments[position]
    }

    override fun clickView(view: View, position: Int) {
        val item = bottomBar.items[position]
        if (item.status == 2) {
            ARouter.getInstance().build(item.route).navigation(this)
            return
        }
        val fragment = fragments[position] ?: fragmentOf(item.route)?.also { fragments[position] = it } ?: return
        val transaction = supportFragmentManager.beginTransaction()
        fragments.values.filter { it !== fragment && it.isAdded }.forEach { transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.fl_container, fragment)
        transaction.commitAllowingStateLoss()
    }

    /** The fragment that the provider at this route hands out; null while its module is not in. */
    private fun fragmentOf(route: String): Fragment? =
        when (val provider = ARouter.getInstance().build(route).navigation()) {
            is FragmentProvider -> provider.createFragment()
            is IVideoProvider -> provider.mainFragment
            is FragmentService -> provider.fragment
            else -> null
        }
}
