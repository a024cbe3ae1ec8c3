/*
 * Logs throwables at error level through the companion consumer or through an instance whose input
 * is cast to Throwable.
 */
package com.zaltavia.module_findyr

import android.util.Log
import io.reactivex.functions.Consumer

class ErrorLogConsumer<T> : Consumer<T> {
    companion object : Consumer<Throwable> {
        @JvmField
        val instance = ErrorLogConsumer<Any?>()

        override fun accept(t: Throwable?) {
            Log.e("XXXXXX","throw:"+t);
        }
    }

    override fun accept(t: T) {
        // Input that is not a Throwable throws ClassCastException, and a null input is logged as
        // "null".
        logError((t as Throwable?))
    }

    fun logError(e: Throwable?) {
        Log.e("XXXXXX", "throw:$e")
    }
}
