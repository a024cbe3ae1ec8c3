package com.zaltavia.frame.api.dto

/** A red packet step's request: the double card's id where it has one, and the step's type. */
data class YwTaskReq(val type: Int, val id: String = "")
