package com.zaltavia.module_common.manager

import com.component.dly.xzzq_ywsdk.YwSDK

/** Signs the app's user in to the task SDKs: they show their tasks for this user. */
object LoginManager {
    var userId = ""
        private set
    var headImgUrl = ""
        private set
    var nickname = ""
        private set

    fun login(userId: String, headImgUrl: String, nickname: String) {
        this.userId = userId
        this.headImgUrl = headImgUrl
        this.nickname = nickname
        YwSDK.refreshMediaUserId(userId)
    }
}
