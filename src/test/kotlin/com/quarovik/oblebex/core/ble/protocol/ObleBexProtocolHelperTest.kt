/*
 * Builds frames with P2ProtocolServiceImpl, used only through the ObleBexProtocolHelper interface,
 * and parses them back. It checks the failure messages for a bad header or checksum, and that a
 * short frame fails.
 */
package com.quarovik.oblebex.core.ble.protocol

import com.quarovik.oblebex.core.ble.protocol.p2.P2ProtocolServiceImpl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The FA AF FF AA frames of the P2/P6 protocol: length, id, payload, 16-bit checksum. */
class ObleBexProtocolHelperTest {
    private val helper: ObleBexProtocolHelper = P2ProtocolServiceImpl()

    /**
     * Lets byte values above 0x7F be written as plain ints.
     */
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun buildsAndParsesAFrame() {
        val frame = helper.buildSendData(0x09, byteArrayOf(0))
        // length 3 (itself, id, one byte), checksum 03+09+00 = 0x000C high byte first
        assertArrayEquals(bytes(0xFA, 0xAF, 0xFF, 0xAA, 0x03, 0x09, 0x00, 0x00, 0x0C), frame)

        // An id of 0xFF and payload bytes above 0x7F come back unchanged from the round trip.
        val parsed = helper.parseReceivedData(helper.buildSendData(0xFF.toByte(), bytes(0xF4, 0xFF, 0x1E, 0x00))).getOrThrow()
        assertEquals(ObleBexProtocolHelper.ProtocolData(0xFF.toByte(), bytes(0xF4, 0xFF, 0x1E, 0x00)), parsed)
    }

    @Test
    fun rejectsBadHeaderChecksumAndShortInput() {
        val frame = helper.buildSendData(0x6E, bytes(0x03, 0x00, 0x07, 0x00))

        val badHeader = frame.copyOf().also { it[0] = 0x00 }
        assertTrue(helper.parseReceivedData(badHeader).exceptionOrNull()!!.message!!.startsWith("invalid header"))

        // Raising the last byte, the checksum's low byte, by one is enough to fail.
        val badChecksum = frame.copyOf().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
        assertTrue(helper.parseReceivedData(badChecksum).exceptionOrNull()!!.message!!.startsWith("invalid checkSum"))

        // Five bytes hold only the header and the length byte.
        assertTrue(helper.parseReceivedData(frame.copyOf(5)).isFailure)
    }
}
