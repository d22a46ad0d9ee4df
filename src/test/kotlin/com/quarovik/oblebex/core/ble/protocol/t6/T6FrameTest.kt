/*
 * Builds T6 frames with T6SendData and parses them with T6ReceiveData.fromByteArray, whose lambda
 * turns the cmd and content into the data it returns. A broken header, CRC or length byte each
 * gives its own failure message.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The A5 5A frames of the T6: cmd, length, content, CRC16/Modbus little-endian over all before it. */
class T6FrameTest {
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun buildsAndParsesAFrame() {
        val frame = T6SendData(cmd = 0x41, data = byteArrayOf(0, 0)).toByteArray()
        assertArrayEquals(bytes(0xA5, 0x5A, 0x41, 0x02, 0x00, 0x00, 0xF5, 0x1F), frame)

        // The lambda pairs cmd with the content bytes, so data can be compared as a plain pair.
        val parsed = T6ReceiveData.fromByteArray(T6SendData(0x10, bytes(1, 2, 3)).toByteArray()) { cmd, raw -> cmd to raw.toList() }
        assertEquals(0x10.toByte() to listOf<Byte>(1, 2, 3), parsed.getOrThrow().data)
    }

    @Test
    fun rejectsBadHeaderCrcAndLength() {
        val frame = T6SendData(0x10, bytes(1, 2, 3)).toByteArray()
        fun error(data: ByteArray) = T6ReceiveData.fromByteArray(data) { _, raw -> raw }.exceptionOrNull()!!.message!!

        assertTrue(error(frame.copyOf().also { it[1] = 0x5B }).startsWith("invalid header"))
        // Offset 5 is a content byte, so the stored CRC no longer matches.
        assertTrue(error(frame.copyOf().also { it[5] = 9 }).startsWith("invalid crc"))
        // A length byte of 10 claims more content than the frame holds.
        assertTrue(error(frame.copyOf().also { it[3] = 10 }).startsWith("invalid data length"))
    }
}
