/*
 * The updatePushToken call's payload: a brand and the push token.
 */
package com.zaltavia.frame.api.dto

data class UpdatePushTokenReq(val brand: String, val token: String)
