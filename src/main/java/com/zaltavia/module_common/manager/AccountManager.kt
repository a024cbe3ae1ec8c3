package com.zaltavia.module_common.manager

import com.zaltavia.frame.api.http.TokenManager

/** The user's reward account: a signed-in user may ask for the reward; anyone else is shown why not. */
object AccountManager {
    /** The code showDialog gets when no user is signed in. */
    const val NOT_SIGNED_IN = 401

    fun query(type: Int, callback: AccountCallback) {
        if (TokenManager.token.isNotEmpty()) callback.requestReward() else callback.showDialog(NOT_SIGNED_IN)
    }

    interface AccountCallback {
        fun requestReward()
        fun showDialog(resultCode: Int)
    }
}
