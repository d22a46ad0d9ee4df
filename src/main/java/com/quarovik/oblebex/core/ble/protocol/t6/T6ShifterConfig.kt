/*
 * Pairs a shifter id with its MAC bytes, exposed as hex text.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

import com.quarovik.oblebex.core.ext.hexString

class T6ShifterConfig(
    val shifterId: Int,
    val macArray: ByteArray,
) {
    val mac: String
        get() = macArray.hexString
}
