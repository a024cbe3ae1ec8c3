package com.zaltavia.module_video.api

import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.module_video.data.VideoData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The video calls; sign is the MD5 of the body and its length. */
interface VideoApi {
    @POST("api/video/categories")
    fun getCategories(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<List<VideoCategoryData>>>>

    @POST("api/video/list")
    fun getVideoList(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<List<VideoData>>>>
}

/** One page (from 1) of a category's videos; every category's when categoryId is empty. */
data class VideoListReq(val categoryId: String, val page: Int, val size: Int)
