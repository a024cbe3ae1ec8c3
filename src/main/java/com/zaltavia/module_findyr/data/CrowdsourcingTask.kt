package com.zaltavia.module_findyr.data

/** A task of the crowdsourcing list; class_id is its channel (CrowdsourcingClassfyData.id). */
data class CrowdsourcingTask(
    val id: Int,
    val class_id: Int,
    val title: String,
    val price: String
)
