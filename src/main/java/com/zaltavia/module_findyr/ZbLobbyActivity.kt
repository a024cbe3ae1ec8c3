/*
 * Registers an ARouter route to a screen that adds nothing beyond findyr_activity_zb_lobby to what
 * BaseActivity does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/LobbyActivity. */
@Route(path = "/moduleCoreFindyr/LobbyActivity")
class ZbLobbyActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_zb_lobby
}
