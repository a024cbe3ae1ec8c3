/*
 * Builds the body from an AdStatReq with RetrofitManager's getParams, sends it as JSON through
 * AdStatService, runs both RxAdapter transformers and subscribes a BaseObserver whose onNext
 * ignores the reply.
 */
package com.zaltavia.frame.common.stat

import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseObserver
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Reports an ad event to the server: the ad's id and the event's code (1: the ad loaded). Nothing waits for the answer. */
object AdStatReporter {
    fun report(adId: String, code: Int) {
        val body = RetrofitManager.getInstance().getParams(AdStatReq(adId, code))
        RetrofitManager.getInstance().create(AdStatService::class.java)
            .report(RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), body))
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<Any>>() {
                override fun onNext(t: RespDTO<Any>) {}
            })
    }
}

/**
 * ad_id carries the network id as the managers pass it, "1" for Pangle and "2" for GDT.
 */
data class AdStatReq(val ad_id: String, val code: Int)

interface AdStatService {
    @POST("api/ad/report")
    fun report(@Body body: RequestBody): Observable<RespDTO<Any>>
}
