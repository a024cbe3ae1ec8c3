/*
 * Declares the Retrofit POST endpoints the home view model calls; each takes a prepared JSON
 * RequestBody and returns an RxJava Observable of the server's RespDTO. Most answers wrap their
 * data in BusDataDTO; the keep-alive list and the task calls do not. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance that creates this interface.
 */
package com.zaltavia.module_findyr.mvvm.model

import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.api.bean.YwBigByVideoData
import com.zaltavia.frame.api.bean.YwBigSignByVideoData
import com.zaltavia.frame.api.bean.YwCashIndexData
import com.zaltavia.frame.api.bean.YwEnterAsoData
import com.zaltavia.frame.api.bean.YwGetDoubleCardData
import com.zaltavia.frame.api.bean.YwKeepAliveTaskData
import com.zaltavia.frame.api.bean.YwTaskDetailData
import com.zaltavia.frame.api.bean.YwTodayCashRewardData
import com.zaltavia.frame.api.bean.YwWithdrawDoubleCardIndexData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The red packet calls of the home tab and the double card screens. The body is the BaseReq JSON. */
interface HomeService {
    /**
     * Only the answer's busData is passed on, by loadHomeData, after the task list.
     */
    @POST("api/home/version")
    fun version(@Body body: RequestBody): Observable<RespDTO<UpdateVersionData>>

    /**
     * A plain list, not a BusDataDTO; loadHomeData and refreshData send this call first.
     */
    @POST("api/task/keepAlive")
    fun keepAliveTasks(@Body body: RequestBody): Observable<RespDTO<ArrayList<YwKeepAliveTaskData>>>

    /**
     * In refreshData it follows the task list; otherwise the screen requests it.
     */
    @POST("api/cash/index")
    fun cashIndex(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwCashIndexData>>>

    /**
     * This and the next two calls share one answer type and one event in the view model.
     */
    @POST("api/cash/todayCard")
    fun receiveTodayCard(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>>

    @POST("api/cash/receivePackage")
    fun receiveCashPackage(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>>

    @POST("api/cash/award")
    fun receiveAward(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>>

    @POST("api/cash/complete")
    fun reportCashComplete(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwEnterAsoData>>>

    @POST("api/cash/doubleCard")
    fun getDoubleCard(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwGetDoubleCardData>>>

    @POST("api/cash/tomorrowCash")
    fun receiveTomorrowCash(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwBigByVideoData>>>

    @POST("api/cash/tomorrowSign")
    fun receiveTomorrowSign(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwBigSignByVideoData>>>

    /**
     * Answers with the task itself, without BusDataDTO, like the card task and exchange calls
     * below.
     */
    @POST("api/task/complete")
    fun completeTask(@Body body: RequestBody): Observable<RespDTO<YwTaskDetailData>>

    /**
     * Index and reward share a type, so one screen can render either answer.
     */
    @POST("api/card/index")
    fun doubleCardIndex(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwWithdrawDoubleCardIndexData>>>

    @POST("api/card/reward")
    fun doubleCardReward(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwWithdrawDoubleCardIndexData>>>

    /**
     * The card id travels as a string inside the body.
     */
    @POST("api/card/acquire")
    fun acquireDoubleCard(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwBigByVideoData>>>

    @POST("api/card/task")
    fun doubleCardTask(@Body body: RequestBody): Observable<RespDTO<YwTaskDetailData>>

    @POST("api/card/exchange")
    fun exchangeDoubleCardTask(@Body body: RequestBody): Observable<RespDTO<YwTaskDetailData>>

    @POST("api/card/bigByVideo")
    fun doubleCardBigByVideo(@Body body: RequestBody): Observable<RespDTO<BusDataDTO<YwBigByVideoData>>>
}
