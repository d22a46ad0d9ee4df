/*
 * Declares the feedback calls: a multipart upload of text fields plus file parts that may be null,
 * and a POST without parameters that fetches the feedback prompt text. Both return a string
 * payload inside BaseResponse.
 */
package com.quarovik.oblebex.data.remote.api

import com.quarovik.oblebex.data.remote.dto.BaseResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface UserApi {
    /** 提交反馈内容 */
    @Multipart
    @POST("v1/oblebex/feedback/save")
    suspend fun sendFeedback(
        @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part files: List<@JvmSuppressWildcards MultipartBody.Part?>
    ): BaseResponse<String>

    /** 获取反馈输入框内容 */
    @POST("v1/cycplus/feedback/getContent")
    suspend fun feedbackContent(): BaseResponse<String>
}
