package com.zaltavia.core.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.core.main.view.FreedomBottomLinearLayout
import com.zaltavia.frame.api.config.ARouterConstant
import com.zaltavia.frame.common.provider.FragmentProvider
import com.zaltavia.frame.common.provider.IVideoProvider
import com.zaltavia.module_common.service.FragmentService

/**
 * The launcher: the bottom bar over a fragment container. Each navigation entry's fragment comes
 * from the ARouter provider at its route; an entry with status 2 opens its route as a screen.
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
    }

    override fun clickView(View: View, position: Int) {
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
