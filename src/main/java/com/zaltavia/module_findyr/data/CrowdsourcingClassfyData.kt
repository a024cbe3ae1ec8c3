package com.zaltavia.module_findyr.data

/** A channel of the crowdsourcing tasks (assets/classfy.json); select is the filter's choice. */
data class CrowdsourcingClassfyData(
    val id: Int,
    val name: String,
    var select: Boolean = false
)
