package com.zaltavia.module_findyr

import android.util.Log
import c.a.f.g

internal class ErrorLogConsumer<T> : g<T> {

    companion object {

        val errorLogConsumer = ErrorLogConsumer<Any?>()

    }

    override fun accept(e: T?) {

        // A non-Throwable value throws ClassCastException here; null passes through and logs as
        // "null".
        logError(e as Throwable?)

    }

    fun logError(e: Throwable?) {
        Log.e("XXXXXX", "throw:$e")
    }

}
