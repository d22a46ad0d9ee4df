/*
 * Declares the app upgrade check: a POST sending an AppUpgradeReq as the body, with the reply
 * wrapped in BaseResponse and decoded by the default Retrofit's JSON converter.
 */
package com.quarovik.oblebex.data.remote.api

import com.quarovik.oblebex.data.remote.dto.AppUpgradeReq
import com.quarovik.oblebex.data.remote.dto.AppUpgradeRsp
import com.quarovik.oblebex.data.remote.dto.BaseResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface CheckAppUpgradeApi {
    // 检查 APP 升级
    @POST("v2/app/cycle/client/version/all/isUpdate")
    suspend fun checkAppUpgrade(@Body req: AppUpgradeReq): BaseResponse<AppUpgradeRsp>
}
