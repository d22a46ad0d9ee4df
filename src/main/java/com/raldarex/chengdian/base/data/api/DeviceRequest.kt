package com.raldarex.chengdian.base.data.api

/**
 * These property names are the JSON keys of the body, so renaming one changes the request.
 */
data class DeviceRequest(
    val hardwareType: String,// 硬件类型
    val hardwareVer: String,//硬件版本号
    val softVersion: String, //APP远程接口版本号
    val bootVersion: String //bootload 版本号
)
