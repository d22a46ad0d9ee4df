/*
 * Holds the four version strings sent as the request body when asking the server for each device's
 * latest firmware.
 */
package com.raldarex.chengdian.core.data.api

/**
 * description: 请求参数实体
 */
data class DeviceRequest(
    val hardwareType: String,// 硬件类型
    val hardwareVer: String,//  硬件型号
    val softVersion: String,// 应用版本号
    val bootVersion: String,// Boot 版本号
) {
    override fun toString(): String {
        return "DeviceRequest(hardwareType=$hardwareType, hardwareVer=$hardwareVer, softVersion=$softVersion, bootVersion=$bootVersion)"
    }
}
