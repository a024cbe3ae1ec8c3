package com.zaltavia.frame.api.dto

/** The body of every call: who asks, from where, and the request itself (busData). */
data class BaseReq<T>(
    val app_package_name: String,
    val versionCode: Int,
    val deviceId: String,
    val osVersion: String,
    val model: String,
    val channel: String,
    val time: String,
    val token: String,
    val busData: T
)
