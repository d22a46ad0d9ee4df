package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.app.Application
import com.quarovik.oblebex.ble.api.model.EcgDataPoint
import com.quarovik.oblebex.ble.api.proto.ElectrocardiogramProto
import com.quarovik.oblebex.ble.nordic.utils.EcgDataParserImpl
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInHeartBelt
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H2 belt: ECG recording is started and stopped by UART commands, frames are checked and parsed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ElectrocardiogramTest {
    @Test
    fun recordingYieldsCheckedFramesThatParseToDataPoints() {
        val belt = StandInHeartBelt("OBLEBEX H2 0007", heartRates = listOf(72))
        val manager = H2DeviceManager(belt.context, belt.device)
        StandInBle.run { manager.connect() }
        val ecg = manager[ElectrocardiogramProto.Key]!!

        // the belt streams once asked with A5 5A 01
        val frame = StandInBle.run { ecg.start().first() }
        assertArrayEquals(hex("a55a01"), belt.writes.last())
        // the sample is the float at offset 4, the heart rate the float at offset 20
        val sample = ByteBuffer.wrap(frame, 4, 4).order(ByteOrder.LITTLE_ENDIAN).float
        assertEquals(EcgDataPoint(sample, 72), EcgDataParserImpl()(frame))

        // frames failing size, header or CRC are dropped
        assertTrue(manager.isValidEcgData(frame))
        assertFalse(manager.isValidEcgData(frame.copyOf(37)))
        assertFalse(manager.isValidEcgData(frame.copyOf().also { it[0] = 0x5A }))
        assertFalse(manager.isValidEcgData(frame.copyOf().also { it[10] = (it[10] + 1).toByte() }))

        ecg.stop()
        StandInBle.idle(100)
        assertArrayEquals(hex("a55a00"), belt.writes.last())

        // a new recording starts with the frames the belt sends from then on
        belt.ecgSamples = listOf(100f)
        val next = StandInBle.run { ecg.start().first() }
        assertEquals(100f, EcgDataParserImpl()(next).originValue)
    }

    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
