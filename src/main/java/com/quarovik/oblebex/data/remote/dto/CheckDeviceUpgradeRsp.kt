/*
 * Serializable upgrade-check response; either field may be null when absent from the payload.
 */
package com.quarovik.oblebex.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckDeviceUpgradeRsp(
    val isUpdate: Boolean?,
    val updateResults: List<UpdateResult>?,
)
