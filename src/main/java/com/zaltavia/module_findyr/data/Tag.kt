package com.zaltavia.module_findyr.data

import java.io.Serializable

/** A label shown on a task step. */
data class Tag(
    val name: String
) : Serializable
