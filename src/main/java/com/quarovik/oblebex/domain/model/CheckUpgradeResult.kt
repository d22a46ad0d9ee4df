/*
 * Describes one available upgrade package, with optional info text, a download url and a Long file
 * size.
 */
package com.quarovik.oblebex.domain.model

data class CheckUpgradeResult(
    val name: String,
    val version: String,
    val info: String?,
    val url: String,
    val fileSize: Long
) {
    // Upgrade package types
    companion object {
        const val TYPE_DFU = "dfu"
        const val TYPE_MOTOR_APP = "motorApp"
    }
}
