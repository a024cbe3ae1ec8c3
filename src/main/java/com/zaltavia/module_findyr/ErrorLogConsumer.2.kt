package com.zaltavia.module_findyr

import android.util.Log
import io.reactivex.functions.Consumer

object ErrorLogConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // String concatenation logs "null" for a null throwable rather than throwing.
        Log.e("XXXXXX","throw:"+t);
    }
}
