/*
 * RxJava Action that logs "complete" at error level; the private constructor leaves the
 * companion's instance as the only object.
 */
package com.zaltavia.module_findyr

import android.util.Log
import io.reactivex.functions.Action

private class LogCompleteAction private constructor() : Action {
    override fun run() {
        Log.e("XXXXXX", "complete")
    }

    companion object {
        @JvmField
        val instance = LogCompleteAction()
    }
}
