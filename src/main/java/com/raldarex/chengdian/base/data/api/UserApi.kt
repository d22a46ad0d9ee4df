/*
 * Retrofit calls for user feedback: one fetches feedback content with a POST that has no body, and
 * the other uploads a multipart form with attachments.
 */
package com.raldarex.chengdian.base.data.api

import com.raldarex.chengdian.base.data.model.BaseResponse
import com.raldarex.chengdian.base.data.model.FeedbackContentData

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * In sendFeedback each map key becomes a form-part name with its RequestBody as the value, and
 * each file Part carries its own name. Both calls return the raw Response so callers can check the
 * status.
 */
interface UserApi {

    /**
     * 获取反馈的内容
     */
    @POST("v1/cycplus/feedback/getContent")
    suspend fun feedbackContent(): Response<BaseResponse<FeedbackContentData>>

    /**
     * 发送反馈
     * @param data 对应参数
     * @param files 附件
     */
    @Multipart
    @POST("v1/oblebex/feedback/save")
    suspend fun sendFeedback(
        @PartMap data: Map<String, RequestBody>,
        @Part files: List<MultipartBody.Part>
    ): Response<BaseResponse<String>>

}
