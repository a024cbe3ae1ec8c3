package com.zaltavia.module_news.api

import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_news.data.ChannelData
import com.zaltavia.module_news.data.NewsData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The news calls; sign is the MD5 of the body and its length. */
interface NewsApi {
    @POST("api/news/channels")
    fun getChannels(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<List<ChannelData>>>>

    @POST("api/news/list")
    fun getNewsList(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<List<NewsData>>>>
}

/** One page (from 1) of a channel's news. */
data class NewsListReq(val channelId: String, val page: Int, val size: Int)
