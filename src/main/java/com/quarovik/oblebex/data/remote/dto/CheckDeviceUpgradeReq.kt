package com.quarovik.oblebex.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * 设备升级检查请求体。
 */
@Serializable
data class CheckDeviceUpgradeReq(
    val hardwareType: String,
    val hardwareVer: String,
    val softVersion: String,
    val bootVersion: String,
)
