/*
 * A click handler that ignores which view was clicked and always opens the VIP acceptance activity
 * through the navigator.
 */
package com.yj.zbsdk.module.aso

import android.view.View
import com.yj.zbsdk.core.navigation.ActivityNavigator
import com.yj.zbsdk.module.zb.ZB_VipAcceptActivity

internal object VipOpenClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        ActivityNavigator.startActivity(ZB_VipAcceptActivity::class.java)
    }
}
