package com.zaltavia.module_findyr

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * Only a Throwable or null may be passed; anything else fails the cast in accept.
 */
internal class ErrorLogConsumer<T> private constructor() : Consumer<T> {
    override fun accept(error: T) {
        logError(error as Throwable?)
    }

    fun logError(error: Throwable?) {
        Log.e("XXXXXX", "throw:$error")
    }

    companion object {
        @JvmField
        val instance = ErrorLogConsumer<Any?>()
    }
}
