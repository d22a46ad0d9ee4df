/*
 * Decoded reply to an upgrade check; each field accepts a JSON null value.
 */
package com.quarovik.oblebex.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AppUpgradeRsp(
    val isForceUpgrade: Boolean?,
    val isUpdate: Boolean?,
    val remark: String?,
    val url: String?,
    val ver: String?,
)
