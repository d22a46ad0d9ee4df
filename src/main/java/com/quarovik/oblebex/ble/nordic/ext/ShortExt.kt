/*
 * Encodes a Short as two bytes, e.g. 0x1234 in little-endian order gives 0x34, 0x12.
 */
package com.quarovik.oblebex.ble.nordic.ext

import java.nio.ByteBuffer
import java.nio.ByteOrder

fun Short.toByteArray(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray =
    ByteBuffer.allocate(Short.SIZE_BYTES).order(order).putShort(this).array()
