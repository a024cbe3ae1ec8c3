package com.zaltavia.module_findyr.fragment

import android.view.View
import com.zaltavia.frame.common.router.RouteNavigator

internal object IncomingDetailClickAlt : View.OnClickListener {
    override fun onClick(v: View) {
        // Same route and argument 0 as IncomingDetailClick, so they behave identically.
        RouteNavigator.navigate("/moduleMine/IncomingDetailActivity", 0)
    }
}
