/*
 * Retrofit call that asks whether a firmware update exists. The DeviceRequest is posted as the
 * body, and the raw Response is returned so callers can check the HTTP status before reading
 * BaseResponse.
 */
package com.raldarex.chengdian.base.data.api

import com.raldarex.chengdian.base.data.model.BaseResponse
import com.raldarex.chengdian.base.data.model.HardwareIsUpdateData

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceApi {
    /**
     * 硬件是否升级 ，当前系统版本头
     */
    @POST("v2/app/firmware/isUpdate")
    suspend fun hardwareIsUpdate(
        @Body deviceRequest: DeviceRequest
    ): Response<BaseResponse<HardwareIsUpdateData>>
}
