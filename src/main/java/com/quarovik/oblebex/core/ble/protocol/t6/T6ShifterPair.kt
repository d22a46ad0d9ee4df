/*
 * Groups optional left and right shifter configurations; either may be absent.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

data class T6ShifterPair(
    val left: T6ShifterConfig? = null,
    val right: T6ShifterConfig? = null
)
