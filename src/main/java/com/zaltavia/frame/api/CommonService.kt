package com.zaltavia.frame.api

import com.zaltavia.frame.api.bean.DyTaskData
import com.zaltavia.frame.api.dto.InviteCodeData
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.RespDTO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The server calls that several modules share. The sign header is the MD5 of the body and its length. */
interface CommonService {
    @POST("api/push/updateToken")
    fun updatePushToken(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<Any>>

    @POST("api/user/bindInviteCode")
    fun bindInviteCode(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<InviteCodeData>>

    /** The Duoyou task wall's tasks for this device and user; sign covers the first four parameters. */
    @GET("api/dy/recommend")
    fun getDyRecommendList(
        @Query("device_ids") deviceIds: String,
        @Query("device_type") deviceType: String,
        @Query("media_id") mediaId: String,
        @Query("user_id") userId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sign") sign: String
    ): Observable<DyTaskData>

    @POST("api/welfare/token")
    fun getToken(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<SkinTokenData>>

    @POST("api/welfare/adAward")
    fun getWelfareAdAward(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<WelfareResultInfoData>>
}
