package com.zaltavia.frame.api

import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.RespDTO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The server calls that several modules share. The sign header is the MD5 of the body and its length. */
interface CommonService {
    @POST("api/push/updateToken")
    fun updatePushToken(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<Any>>

    @POST("api/welfare/token")
    fun getToken(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<SkinTokenData>>

    @POST("api/welfare/adAward")
    fun getWelfareAdAward(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<WelfareResultInfoData>>
}
