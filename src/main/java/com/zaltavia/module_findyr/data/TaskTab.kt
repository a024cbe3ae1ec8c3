package com.zaltavia.module_findyr.data

import java.io.Serializable

/** A task tab of the findyr home: id 1 newbie, 2 crowdsourcing, 3 search, 4 demo. */
data class TaskTab(
    val id: Int,
    val name: String
) : Serializable
