package com.quarovik.oblebex.core.ble.protocol.t6

/**
 * Frame header bytes.
 */
private val DATA_HEADER = byteArrayOf(0xA5.toByte(), 0x5A.toByte())

/**
 * The CRC takes two bytes per frame.
 */
private const val CRC_SIZE = 2
