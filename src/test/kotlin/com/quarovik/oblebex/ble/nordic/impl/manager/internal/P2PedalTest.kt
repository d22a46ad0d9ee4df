package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.app.Application
import com.quarovik.oblebex.ble.api.model.DeviceInfo
import com.quarovik.oblebex.ble.api.model.ExtraInfo
import com.quarovik.oblebex.ble.api.model.P2NotifyData
import com.quarovik.oblebex.ble.api.proto.CyclingPowerProto
import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import com.quarovik.oblebex.ble.nordic.impl.service.AbsPrimaryProtoService.ProtocolData
import com.quarovik.oblebex.ble.nordic.impl.service.P2PrimaryProtoImpl
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInP2Pedal
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** P2 right pedal: its framed UART protocol and the cycling power control point. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class P2PedalTest {
    private val pedal = StandInP2Pedal("P2 12R", "C0:11:22:33:44:21")
    private val manager = P2PrimaryPedalManager(pedal.context, pedal.device)
    private val p2 = manager[P2PrimaryProto.Key] as P2PrimaryProtoImpl

    /**
     * Every test that reads pedal data calls this first; the frame test skips it because building
     * and parsing need no link.
     */
    private fun connect() {
        StandInBle.run { manager.connect() }
        // after connecting the pedal is asked for its settings and info, pose transition time last
        StandInBle.run { p2.poseTransitionTime.filterNotNull().first() }
    }

    @Test
    fun framesCarryLengthIdDataAndChecksum() {
        val frame = p2.buildSendData(0x14, byteArrayOf(1, 2, 3))
        // Length 5 counts itself, the id and three payload bytes; the checksum 5 + 0x14 + 1 + 2 +
        // 3 = 0x1F is written high byte first, hence 00 1F.
        assertArrayEquals(byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xAA.toByte(), 5, 0x14, 1, 2, 3, 0x00, 0x1F), frame)
        assertEquals(ProtocolData(0x14, byteArrayOf(1, 2, 3)), p2.parseReceivedData(frame).getOrThrow())
        // A broken first header byte, or a last byte of 0x1E instead of 0x1F, makes parsing fail.
        assertTrue(p2.parseReceivedData(frame.copyOf().also { it[0] = 0 }).isFailure)
        assertTrue(p2.parseReceivedData(frame.copyOf().also { it[10] = 0x1E }).isFailure)
    }

    @Test
    fun connectedPedalReadsItsSettingsAndInfo() {
        // 201 halves read back below as 100.5 in adjustParam.
        pedal.adjustParamHalves = 201
        connect()
        // ids and the wheel diameter of 0 read as none
        assertEquals(ExtraInfo(494 * 1024L, 3, null, 0, null, 0, null), p2.extraInfoFlow.value)
        assertEquals(DeviceInfo(-12, 30, true, false, 186, 7200, 194, 3600), p2.deviceInfoFlow.value)
        assertEquals(100.5f, p2.adjustParam.value)
        assertEquals(60, p2.peakPowerDistributionRadio.value)
        assertEquals(3, p2.poseTransitionTime.value)
    }

    @Test
    fun reconnectedPedalIsAskedForItsSettingsAgain() {
        connect()
        // The pedal drops the link and is then powered again with a new pose transition time, so
        // seeing 5 shows the settings are read again on the second connect and not kept from the
        // first.
        pedal.drop()
        StandInBle.idle(500)
        pedal.powered = true
        pedal.poseTransitionSeconds = 5
        StandInBle.run { manager.connect() }
        assertTrue(StandInBle.idleUntil { p2.poseTransitionTime.value == 5 })
    }

    @Test
    fun riderDataNotification() {
        pedal.leftId = 17
        pedal.moduleCtrl = 4
        connect()
        assertTrue(StandInBle.idleUntil { p2.notifyDataFlow.value.power == 210 })
        // angles in 256ths of a turn, signed: 0x58 is 123.75°, 0x90 is -157.5°
        val expected = P2NotifyData(
            power = 210, lefCdcBalance = 48, rightCdcBalance = 52, leftTorqueBenefits = 71, rightTorqueBenefits = 73,
            leftBalance = 98, isLeftConnect = false, leftId = 17, cadence = 86, crankLength = (125 * 0.5f + 110) * 0.001f,
            rightStartAngle = 22.5f, rightEndAngle = 123.75f, rightPeakStartAngle = 67.5f, rightPeakEndAngle = 90f,
            leftStartAngle = -157.5f, leftEndAngle = -56.25f, leftPeakStartAngle = -112.5f, leftPeakEndAngle = -90f,
            timeSeconds = 1, ridingPosture = 1, moduleCtrl = 4
        )
        // The crank length byte 125 reads as 125 × 0.5 + 110 = 172.5 mm, given in metres as
        // 0.1725.
        assertEquals(expected, p2.notifyDataFlow.value)
        assertTrue(p2.notifyDataFlow.value.isHighLevelDataModeOn)

        // a frame of another id leaves the data as it was
        pedal.notify(pedal.uartReport, StandInP2Pedal.frame(0x65, ByteArray(26)))
        // idle(0) lets the queued notification be handled before the check.
        StandInBle.idle(0)
        assertEquals(expected, p2.notifyDataFlow.value)
    }

    @Test
    fun crankLengthOverTheControlPoint() {
        connect()
        val power = manager[CyclingPowerProto.Key]!!
        // The control point reads 172.5 mm; setting 173 mm writes op code 04 and then 346
        // half-millimetres little-endian, 5A 01.
        assertEquals(172.5, StandInBle.run { power.readCrankLength().getOrThrow() }, 0.0)
        assertTrue(StandInBle.run { power.setCrankLength(173.0) }.isSuccess)
        assertArrayEquals(byteArrayOf(0x04, 0x5A, 0x01), pedal.writes.last())
    }
}
