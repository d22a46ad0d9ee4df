package com.raldarex.chengdian.core.data.api

import com.raldarex.chengdian.core.data.model.AppUpgradeReq
import com.raldarex.chengdian.core.data.model.AppUpgradeRsp
import com.raldarex.chengdian.core.data.model.BaseResponse
import com.raldarex.chengdian.core.data.model.HardwareIsUpdateData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * description: 设备接口
 */
interface DeviceApi {

    /**
     * 获取各设备最新固件版本号
     */
    @POST("v2/app/firmware/isUpdate")
    suspend fun hardwareIsUpdate(@Body deviceRequest: DeviceRequest): Response<BaseResponse<HardwareIsUpdateData>>

    /**
     * 检测 APP 升级
     */
    @POST("v2/app/cycle/client/version/all/isUpdate")
    suspend fun checkAppUpgrade(@Body req: AppUpgradeReq): Response<BaseResponse<AppUpgradeRsp>>

}
