package com.zaltavia.frame.api.bean

/** The task centre's entries: common and recommended tasks, each opening its jump_url. */
class TaskCenterInfoNewData {
    class Common(val jump_url: String = "")

    class Recommend(val jump_url: String = "")
}
