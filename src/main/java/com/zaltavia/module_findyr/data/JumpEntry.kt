package com.zaltavia.module_findyr.data

import java.io.Serializable

/** An entry of the findyr home's title grid: its icon, its title and where a tap leads. */
data class JumpEntry(
    val jump_id: Int,
    val title: String,
    val icon: String
) : Serializable
