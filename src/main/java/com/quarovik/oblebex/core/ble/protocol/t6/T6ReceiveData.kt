/*
 * Decodes one received frame: header bytes, a command byte, an unsigned length byte, that many
 * content bytes, then a little-endian CRC16-Modbus. Each check fails inside runCatching, so a bad
 * header, a short buffer or a CRC mismatch comes back as a failed Result instead of a throw. Only
 * the content slice reaches the caller's parser, and its exceptions are caught the same way.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

import com.quarovik.oblebex.core.ext.crc16Modbus
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.ext.toUnsignedInt

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * [parser] 参数为 cmd and raw data, 返回原始数据对应的类型.
 */
internal data class T6ReceiveData<T>(val cmd: Byte, val data: T) {
    companion object {
        fun <T> fromByteArray(
            data: ByteArray,
            parser: (cmd: Byte, rawData: ByteArray) -> T
        ): Result<T6ReceiveData<T>> {
            return runCatching {
                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).run {
                    //Header
                    DATA_HEADER.forEach {
                        require(this.get() == it) { "invalid header ${data.copyOfRange(0, DATA_HEADER.size).hexString}" }
                    }
                    //CMD
                    val cmd = this.get()
                    //Data Length
                    val length = this.get().toUnsignedInt()
                    val contentStart = this.position()
                    // The 2 covers the CRC, and any bytes after it are ignored. For example, with
                    // length 3 the frame needs the header plus 7 bytes.
                    require(contentStart + length + 2 <= data.size) { "invalid data length $length" }
                    this.position(contentStart + length)
                    // The CRC is little-endian and must match the CRC of every byte before the
                    // CRC itself.
                    val crc = this.getShort()
                    val expectedCrc = data.copyOfRange(0, contentStart + length).crc16Modbus()
                    require(crc == expectedCrc) { "invalid crc $crc, expect $expectedCrc" }
                    val content = parser(cmd, data.copyOfRange(contentStart, contentStart + length))
                    T6ReceiveData(cmd, content)
                }
            }
        }
    }
}
