/*
 * Wraps the device update check as a suspend call: the four version strings are packed into a
 * DeviceRequest and sent through the shared device service. The raw Retrofit Response comes back,
 * so callers check the HTTP status and BaseResponse themselves.
 */
package com.raldarex.chengdian.core.data.repository

import com.raldarex.chengdian.core.data.api.DeviceRequest
import com.raldarex.chengdian.core.data.model.BaseResponse
import com.raldarex.chengdian.core.data.model.HardwareIsUpdateData
import com.raldarex.chengdian.core.data.remote.RetrofitInstance
import retrofit2.Response

object DeviceRepository {


    suspend fun hardwareIsUpdate(
        hardwareType: String,
        hardwareVer: String,
        softVersion: String,
        bootVersion: String
    ): Response<BaseResponse<HardwareIsUpdateData>> =
        RetrofitInstance.deviceApi.hardwareIsUpdate(
            DeviceRequest(
                hardwareType,
                hardwareVer,
                softVersion,
                bootVersion
            )
        )
}
