/*
 * Serializable home payload holding task tabs, horn message and status, jump entries and modules.
 */
package com.zaltavia.module_findyr.data

import java.io.Serializable

data class ShouZhuanHomeData(
    val unlimited: List<TaskTab>,
    val horn_msg: String,
    val horn_status: String,
    val jumpRes: List<JumpEntry>,
    val modules: Modules
):Serializable
