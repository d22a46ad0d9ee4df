package com.raldarex.chengdian.core.data.api

import com.raldarex.chengdian.core.data.model.BaseResponse
import com.raldarex.chengdian.core.data.model.FeedbackContentData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * <pre>
 * description: 用户相关接口
 * </pre>
 */
interface UserApi {

    /**
     * 获取反馈问题类型
     */
    @POST("v1/cycplus/feedback/getContent")
    suspend fun feedbackContent(): Response<BaseResponse<FeedbackContentData>>

    /**
     * 发送反馈信息
     */
    @Multipart
    @POST("v1/oblebex/feedback/save")
    suspend fun sendFeedback(
        @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part files: List<MultipartBody.Part>
    ): Response<BaseResponse<String>>


}
