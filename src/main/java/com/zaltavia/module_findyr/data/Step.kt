/*
 * Serializable description of one step: jump target, price, prompt, visibility flag, id, tags and
 * title.
 */
package com.zaltavia.module_findyr.data

import java.io.Serializable

data class Step (
    val jump_id: Int,
    val jump_value: String,
    val price: String,
    val prompt: String,
    val show: Boolean,
    val step_id: String,
    val tags: List<Tag>,
    val title: String
):Serializable
