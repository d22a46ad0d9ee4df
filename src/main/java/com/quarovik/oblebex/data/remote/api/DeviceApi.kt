/*
 * Declares the firmware endpoints as suspend POST calls with JSON bodies: a standard update check,
 * a beta update check and an invite-code verification. The two update checks share the same
 * request and response types.
 */
package com.quarovik.oblebex.data.remote.api

import com.quarovik.oblebex.data.remote.dto.BaseResponse
import com.quarovik.oblebex.data.remote.dto.CheckDeviceUpgradeReq
import com.quarovik.oblebex.data.remote.dto.CheckDeviceUpgradeRsp
import com.quarovik.oblebex.data.remote.dto.CheckInviteCodeReq
import com.quarovik.oblebex.data.remote.dto.CheckInviteCodeRsp

import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceApi {
    /** 检查设备是否需要升级 */
    @POST("v2/app/firmware/isUpdate")
    suspend fun checkUpgrade(@Body request: CheckDeviceUpgradeReq): BaseResponse<CheckDeviceUpgradeRsp>

    /** 设备升级验证邀请码 */
    @POST("v2/directed/firmware/inviteCode/verify")
    suspend fun checkVerifyCode(@Body request: CheckInviteCodeReq): BaseResponse<CheckInviteCodeRsp>

    /** 检查设备beta版本是否需要升级 */
    @POST("v2/directed/firmware/isUpdate")
    suspend fun checkBetaUpgrade(@Body request: CheckDeviceUpgradeReq): BaseResponse<CheckDeviceUpgradeRsp>
}
