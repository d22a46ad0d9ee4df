/*
 * Immutable value pairing a count with a list of integer settings.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

data class ShitModeConfig(
    val validNum: Int,
    val configs: List<Int>
)
