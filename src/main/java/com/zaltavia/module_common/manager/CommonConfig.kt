package com.zaltavia.module_common.manager

import android.content.Context
import com.zaltavia.utils.Utils

/** The switch of the common config: open turns it on, and it stays on. */
object CommonConfig {
    fun open() {
        Utils.getAppContext().getSharedPreferences("common_config", Context.MODE_PRIVATE).edit().putBoolean("open", true).apply()
    }
}
