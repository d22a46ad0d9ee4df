/*
 * Wraps the four firmware and hardware version strings into a single DeviceRequest and sends it
 * through the shared device API, asking whether a hardware update is available. The repository
 * adds no error handling, so network exceptions from the suspend call reach the caller unchanged.
 */
package com.raldarex.chengdian.base.data.repository

import com.raldarex.chengdian.base.data.api.DeviceRequest
import com.raldarex.chengdian.base.data.model.BaseResponse
import com.raldarex.chengdian.base.data.model.HardwareIsUpdateData
import com.raldarex.chengdian.base.data.remote.RetrofitInstance
import retrofit2.Response

object DeviceRepository {

    /**
     * The raw Response is returned, so callers must check the status and body themselves.
     */
    suspend fun hardwareIsUpdate(
        hardwareType: String,
        hardwareVer: String,
        softVersion: String,
        bootVersion: String
    ): Response<BaseResponse<HardwareIsUpdateData>> {
        // Suspends until the response arrives.
        return RetrofitInstance.deviceApi.hardwareIsUpdate(
            DeviceRequest(
                hardwareType,
                hardwareVer,
                softVersion,
                bootVersion
            )
        )
    }

}
