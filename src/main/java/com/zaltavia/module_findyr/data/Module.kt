/*
 * Serializable record pairing a title and amount with the module's list of steps.
 */
package com.zaltavia.module_findyr.data

import java.io.Serializable

data class Module (
    val amount: String,
    val steps: List<Step>,
    val title: String
): Serializable
