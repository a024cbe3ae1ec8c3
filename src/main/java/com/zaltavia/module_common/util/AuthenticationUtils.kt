package com.zaltavia.module_common.util

import com.zaltavia.frame.api.http.TokenManager

/** Whether the user is signed in (holds a token), which the game tasks need. */
object AuthenticationUtils {
    @JvmStatic
    fun checkAuthentication(): Boolean = TokenManager.token.isNotEmpty()
}
