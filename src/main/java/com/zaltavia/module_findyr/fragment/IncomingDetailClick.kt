package com.zaltavia.module_findyr.fragment

import android.view.View
import com.zaltavia.frame.common.router.RouteNavigator

internal object IncomingDetailClick : View.OnClickListener {
    override fun onClick(v: View) {
        // Passes 0 as the route argument, the same as IncomingDetailClickAlt.
        RouteNavigator.navigate("/moduleMine/IncomingDetailActivity", 0)
    }
}
