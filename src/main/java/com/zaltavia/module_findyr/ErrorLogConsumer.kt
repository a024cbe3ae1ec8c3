package com.zaltavia.module_findyr

import android.util.Log
import io.reactivex.functions.Consumer

class ErrorLogConsumer<T> : Consumer<T> {
    companion object {
        val instance = ErrorLogConsumer<Any>()
    }

    /**
     * T must be a Throwable or null, otherwise the cast throws ClassCastException.
     */
    override fun accept(t: T) {
        logError((t as Throwable?))
    }

    fun logError(e: Throwable?) {
        Log.e("XXXXXX", "throw:$e")
    }
}
