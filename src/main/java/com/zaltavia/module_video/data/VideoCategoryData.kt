package com.zaltavia.module_video.data

/** A video category; slect: the one the pager shows, marked in the classify popup. */
class VideoCategoryData(val id: String = "", val name: String = "", var slect: Boolean = false)
