package com.zaltavia.module_findyr.data

import java.io.Serializable

/** The newbie tab's three task groups. */
data class Modules(
    val module1: Module,
    val module2: Module,
    val module3: Module
) : Serializable
