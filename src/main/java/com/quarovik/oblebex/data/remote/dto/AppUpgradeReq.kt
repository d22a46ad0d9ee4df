package com.quarovik.oblebex.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 检查App升级
 */
@Serializable
data class AppUpgradeReq(
    @SerialName("ver")
    val version: String,
    val clientCategory: String = "Android",
)
