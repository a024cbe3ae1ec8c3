package com.zaltavia.frame.api.dto

/** The server's answer: code 200 is success, anything else a failure with its message. */
data class RespDTO<T>(val code: Int, val msg: String?, val data: T)
