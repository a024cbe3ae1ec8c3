package com.zaltavia.core.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.yj.zbsdk.TaskDetailsApi
import com.zaltavia.utils.Utils

/** Sets up what every screen expects: the application context and the routes. */
class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        RouteRegistry.register()
        ARouter.init(this)
        TaskDetailsApi.init(this)
    }
}
