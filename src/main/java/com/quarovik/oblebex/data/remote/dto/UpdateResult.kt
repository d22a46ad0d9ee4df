package com.quarovik.oblebex.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * One upgrade package of CheckDeviceUpgradeRsp. All fields are nullable, so callers must
 * null-check each value.
 */
@Serializable
data class UpdateResult(
    val type: String?,
    val version: String?,
    val url: String?,
    val fileSize: Long?,
    val name: String?,
    val info: String?,
)
