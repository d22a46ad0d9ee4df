/*
 * Holds chainring and cassette selections, their tooth counts, and the shift mode together.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

data class T6ShiftConfig(
    val chainringSerial: Int,
    val chainringNum: Int,
    val chainringTeethNums: List<Int>,
    val cassetteSerial: Int,
    val cassetteNum: Int,
    val cassetteTeethNums: List<Int>,
    val shiftMode: ShiftMode
)
