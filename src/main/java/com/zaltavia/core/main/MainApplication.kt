package com.zaltavia.core.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.util.ActivityStackManager
import com.yj.zbsdk.TaskDetailsApi
import com.zaltavia.module_push.PushChannelManager
import com.zaltavia.utils.Utils
import com.zaltavia.utils.sp.SPUtils

/** Sets up what every screen expects: the application context, the ad placements, the current activity, the routes, the task SDK's session and push. */
class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ConfigManager.ad_config.forEach { (key, placements) -> SPUtils.getInstance().put(key, placements) }
        ActivityStackManager.getInstance().register(this)
        RouteRegistry.register()
        ARouter.init(this)
        RetrofitManager.init(this)
        TaskDetailsApi.init(this)
        TokenManager.shareWithTaskSdk()
        PushChannelManager.init(this)
    }
}
