package com.zaltavia.module_video.data

/** A video of a category: its cover image link, author and plays. */
class VideoData(val id: String = "", val title: String = "", val cover: String = "", val author: String = "", val playNum: Int = 0)
