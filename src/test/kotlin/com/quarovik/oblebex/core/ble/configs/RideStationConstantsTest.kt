/*
 * Checks RideStationConstants.isCommonNotify on frames built by frame(), each made of the header,
 * a type byte and zero padding up to a chosen size.
 */
package com.quarovik.oblebex.core.ble.configs

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The status frames of the ride stations (T1/T2/T3/T7): FE EF FF EE, a type byte, a length fixed by the type. */
class RideStationConstantsTest {
    /**
     * Bytes past the type stay zero; a size of 4 or less leaves no room for a type byte.
     */
    private fun frame(type: Int, size: Int) = ByteArray(size).also {
        it[0] = 0xFE.toByte(); it[1] = 0xEF.toByte(); it[2] = 0xFF.toByte(); it[3] = 0xEE.toByte()
        if (size > 4) it[4] = type.toByte()
    }

    @Test
    fun acceptsEachTypeOnlyAtItsLength() {
        assertTrue(RideStationConstants.isCommonNotify(frame(0x10, 50)))
        assertTrue(RideStationConstants.isCommonNotify(frame(0x20, 62)))
        assertTrue(RideStationConstants.isCommonNotify(frame(0x30, 16)))
        assertTrue(RideStationConstants.isCommonNotify(frame(0x40, 16)))
        // Type 0x10 is refused at 16 bytes, and the unknown type 0x50 is refused too.
        assertFalse(RideStationConstants.isCommonNotify(frame(0x10, 16)))
        assertFalse(RideStationConstants.isCommonNotify(frame(0x50, 16)))
    }

    @Test
    fun rejectsOtherHeadersAndShortData() {
        // One changed header byte is enough to refuse the frame.
        assertFalse(RideStationConstants.isCommonNotify(frame(0x30, 16).also { it[3] = 0xEF.toByte() }))
        assertFalse(RideStationConstants.isCommonNotify(frame(0x30, 4)))
    }
}
