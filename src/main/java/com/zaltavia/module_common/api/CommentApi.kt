/*
 * Posts a body with a sign header to api/comment/list, and gets the comment list wrapped in
 * BusDataDTO inside RespDTO.
 */
package com.zaltavia.module_common.api

import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_common.data.CommentData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CommentApi {
    /** The comments of CommentReq's content. */
    @POST("api/comment/list")
    fun postComment(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<List<CommentData>>>>
}
