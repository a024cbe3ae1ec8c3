package com.zaltavia.module_news.data

/** A news item: extra holds its image links (none, one or several); an ad item is an ad's place in the list. */
data class NewsData(
    val id: String = "",
    val title: String = "",
    val author: String = "",
    val readNum: Int = 0,
    val createdAt: Long = 0,
    val extra: List<String>? = null,
    val isAd: Boolean = false
)
