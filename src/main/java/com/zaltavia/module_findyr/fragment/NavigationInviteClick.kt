package com.zaltavia.module_findyr.fragment

import android.view.View
import com.zaltavia.core.main.data.NavigationData
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.common.event.BusEvent
import com.zaltavia.frame.common.router.RouteNavigator
import com.zaltavia.utils.GsonUtil
import org.greenrobot.eventbus.EventBus

internal object NavigationInviteClick : View.OnClickListener {
    override fun onClick(v: View) {
        var found = false
        // The config is parsed on each click; one item with master_id 75 is enough, and duplicates
        // change nothing.
        GsonUtil.GsonToList(ConfigManager.config_navigation, NavigationData.Item::class.java).forEach {
            if (it.master_id == 75) found = true
        }
        if (found) {
            EventBus.getDefault().post(BusEvent(12001))
        } else {
            // An empty navigation list also lands here.
            RouteNavigator.navigate("/moduleInvitation/InvitationNewActivity")
        }
    }
}
