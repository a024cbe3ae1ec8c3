package com.zaltavia.module_findyr

import android.util.Log
import io.reactivex.functions.Action

/**
 * Stateless singleton, so one instance can be the completion action for any stream.
 */
object CompleteLogRunnable : Action {
    override fun run() {
        Log.e("XXXXXX","complete");
    }
}
