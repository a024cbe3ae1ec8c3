package com.zaltavia.module_findyr.api

import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_findyr.data.CrowdsourcingTask
import com.zaltavia.module_findyr.data.ShouZhuanHomeData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The findyr tab's server calls (its home, the user's base info, the crowdsourcing tasks). The sign header is the MD5 of the body and its length. */
interface ApiService {
    @POST("api/findyr/homeData")
    fun getHomeData(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<ShouZhuanHomeData>>>

    @POST("api/user/baseInfo")
    fun getUserInfo(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<UserBaseInfoRsp.BusData>>>

    /** The crowdsourcing tasks of the channels in busData's class_ids (all when none). */
    @POST("api/findyr/crowdsourcingList")
    fun getCrowdsourcingList(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<List<CrowdsourcingTask>>>>
}
