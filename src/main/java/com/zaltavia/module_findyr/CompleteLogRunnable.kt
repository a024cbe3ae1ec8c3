/*
 * Logs "complete" at error level under a fixed tag whenever it runs as an RxJava Action.
 */
package com.zaltavia.module_findyr

import android.util.Log
import io.reactivex.functions.Action

class CompleteLogRunnable : Action {

    /**
     * Passing the bare class name passes this companion, which logs the same way.
     */
    companion object : Action {

        val completeLogRunnable = CompleteLogRunnable()

        override fun run() {
            Log.e("XXXXXX","complete");
        }
    }

    override fun run() {

        Log.e("XXXXXX","complete")

    }
}
