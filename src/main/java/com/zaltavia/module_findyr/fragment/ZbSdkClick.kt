package com.zaltavia.module_findyr.fragment

import android.view.View
import com.yj.zbsdk.TaskDetailsApi

internal object ZbSdkClick : View.OnClickListener {
    override fun onClick(v: View) {
        // Calls open() on TaskDetailsApi.getInstance() each time and uses no view data.
        TaskDetailsApi.getInstance().open()
    }
}
