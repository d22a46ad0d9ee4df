/*
 * Builds an outgoing frame in the layout the receive side checks: header, command, a one-byte
 * payload length, the payload, then a CRC16-Modbus over all of those.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

import com.quarovik.oblebex.core.ext.crc16Modbus

import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
internal class T6SendData(
    val cmd: Byte,
    val data: ByteArray
) {

    fun toByteArray(): ByteArray {
        // The extra 2 bytes hold cmd and length; the CRC is appended afterwards.
        return ByteBuffer.allocate(DATA_HEADER.size + data.size + 2)
            .order(ByteOrder.LITTLE_ENDIAN)
            .put(DATA_HEADER)
            .put(cmd)
            .put(data.size.toByte())
            .put(data)
            .array()
            .run {
                val crc = this.crc16Modbus()
                this + ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(crc).array()
            }
    }
}
