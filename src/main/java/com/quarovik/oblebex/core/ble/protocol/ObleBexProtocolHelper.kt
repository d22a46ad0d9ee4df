/*
 * Builds and parses the framed packets that subclasses exchange with the device. buildSendData
 * wraps an id and payload in a fixed four-byte header, a length byte and a two-byte checksum.
 * parseReceivedData reverses this: it checks the header and checksum, then returns the id and
 * payload. Malformed input comes back as a failed Result rather than an exception. ByteBuffer
 * defaults to big-endian, so the checksum is written and read high byte first.
 */
package com.quarovik.oblebex.core.ble.protocol

import com.quarovik.oblebex.core.ext.checkSum
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.ext.toUnsignedInt

import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class ObleBexProtocolHelper:BleProtocolHelper() {

    companion object{
        /**
         * Counts the length byte plus the id byte, so a 3-byte payload gives a length field of 5.
         */
        private const val LEN_EXTRA = 2
        private const val CHECK_SUM_BYTES = 2
        const val BYTE_ACK: Byte = 0x06
        const val BYTE_NAK: Byte = 0x15
    }
    private val headerData = byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xAA.toByte())

    // Frame layout: header | length | id | payload | 2-byte checksum over length, id and payload
    fun buildSendData(id: Byte, data: ByteArray): ByteArray {
        // For a 3-byte payload, commonData is 5 bytes and the whole frame is 4 + 5 + 2 = 11 bytes.
        val commonData: ByteArray = ByteBuffer.allocate(data.size + LEN_EXTRA)
            .put((data.size + LEN_EXTRA).toByte())
            .put(id)
            .put(data)
            .array()
        // The checksum covers only commonData, not the header, and only its low 16 bits reach the
        // frame.
        val checkSum: Int = commonData.checkSum(CHECK_SUM_BYTES)
        return ByteBuffer.allocate(commonData.size + headerData.size + CHECK_SUM_BYTES)
            .put(headerData)
            .put(commonData)
            .putShort(checkSum.toShort())
            .array()
    }

    fun parseReceivedData(data: ByteArray): Result<ProtocolData> {
        return kotlin.runCatching {
            val buffer: ByteBuffer =
                ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)
            buffer.position(0)
            val header = ByteArray(headerData.size)
            buffer.get(header)
            if (!header.contentEquals(headerData)) {
               throw IllegalArgumentException("invalid header ${header.hexString}")
            }
            // For an 11-byte frame this is 5 bytes. Input shorter than 6 bytes makes the size
            // negative, and runCatching turns that exception into a failure.
            val commonData = ByteArray(data.size  - headerData.size - CHECK_SUM_BYTES)
            buffer.get(commonData)
            val recCheckSum: Short = buffer.getShort()
            val checkSum: Int = commonData.checkSum(CHECK_SUM_BYTES)
            if (checkSum != recCheckSum.toInt()) {
                throw IllegalArgumentException("invalid checkSum ${recCheckSum.toInt()},expect:$checkSum")
            }
            // Rewinds to just past the header to read the length and id out of the already checked
            // bytes.
            buffer.position(headerData.size)
            // The unsigned read keeps length bytes from 128 to 255 positive. For example, a length
            // byte of 5 yields 3 payload bytes.
            val length: Int = buffer.get().toUnsignedInt() - LEN_EXTRA
            val id: Byte = buffer.get()
            val actualData = ByteArray(length)
            buffer.get(actualData)
            ProtocolData(id,actualData)
        }
    }

     /**
      * Overrides equality so the payload array is compared by content instead of by reference.
      */
     data class ProtocolData(val id: Byte, val data: ByteArray) {
         override fun equals(other: Any?): Boolean {
             if (this === other) return true
             if (javaClass != other?.javaClass) return false
             other as ProtocolData
             if (id != other.id) return false
             if (!data.contentEquals(other.data)) return false
             return true
         }

         override fun hashCode(): Int {
             return id.toUnsignedInt() * 31 + data.contentHashCode()
         }
     }

}
