package com.zaltavia.frame.api.http

import com.zaltavia.frame.api.dto.RespDTO
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Transformers for the server calls. */
object RxAdapter {
    /** Runs the call on the io scheduler and hands its result to the main thread. */
    @JvmStatic
    fun <T> schedulersTransformer(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /** Turns a failed RespDTO (code other than 200) into an error carrying its message. */
    @JvmStatic
    fun <T> exceptionTransformer(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.map { if (it is RespDTO<*> && it.code != 200) throw ServerException(it.code, it.msg ?: "") else it }
    }

    class ServerException(val code: Int, message: String) : RuntimeException(message)
}
