/*
 * Logs "complete" at error level when the action runs, for example as an RxJava completion
 * callback.
 */
package com.zaltavia.module_findyr

import android.util.Log
import io.reactivex.functions.Action

class CompleteLogAction : Action {

    companion object {
        val instance = CompleteLogAction()
    }

    override fun run() {
        Log.e("XXXXXX", "complete")
    }

}
