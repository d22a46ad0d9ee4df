package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import com.quarovik.oblebex.ble.api.model.DeviceInfo
import com.quarovik.oblebex.ble.api.model.ExtraInfo
import com.quarovik.oblebex.ble.api.model.P2NotifyData
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.CyclingPowerProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import com.quarovik.oblebex.ble.nordic.Constraints
import com.quarovik.oblebex.ble.nordic.impl.service.AbsPrimaryProtoService.ProtocolData
import com.quarovik.oblebex.ble.nordic.impl.service.P2PrimaryProtoImpl
import java.nio.ByteBuffer
import java.nio.ByteOrder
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
    private val pedal = Peripheral("OBLEBEX P2 12R")
    private val uartNotify = pedal.characteristic(Constraints.UUID_UART_CHARACTER_NOTIFY, PROPERTY_NOTIFY)
    private val uartReport = pedal.characteristic(Constraints.UUID_UART_CHARACTER_READ_WRITE, PROPERTY_NOTIFY or PROPERTY_WRITE)
    private val controlPoint = pedal.characteristic(CyclingPowerProto.CHARACTER_UUID_CYCLING_POWER_CONTROL_POINT, PROPERTY_INDICATE or PROPERTY_WRITE)
    private val manager = P2PrimaryPedalManager(pedal.context, pedal.device)
    private val p2 = manager[P2PrimaryProto.Key] as P2PrimaryProtoImpl

    private fun le(size: Int, fill: ByteBuffer.() -> Unit) =
        ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).apply(fill).array()

    /** The pedal's answers: framed replies on the UART notify characteristic, indications on the control point. */
    private fun answer(written: ByteArray): List<Pair<android.bluetooth.BluetoothGattCharacteristic, ByteArray>> {
        val request = p2.parseReceivedData(written).getOrNull()
            ?: return when (written[0].toInt()) {
                0x05 -> listOf(controlPoint to byteArrayOf(0x20, 0x05, 0x01, 0x5A, 0x01))
                0x04 -> listOf(controlPoint to byteArrayOf(0x20, 0x04, 0x01))
                else -> listOf(controlPoint to byteArrayOf(0x20, written[0], 0x02))
            }
        val reply = when (request.id.toInt()) {
            0x0F -> p2.buildSendData(0x04, le(14) { putShort(3); putInt(123456); putShort(0); putShort(9); put(1); put(0); putShort(2100) })
            0x09 -> p2.buildSendData(0xFF.toByte(), le(18) { putShort(-12); putShort(30); put(1); put(0); putShort(180); putInt(7200); putInt(3600); putShort(210) })
            0x6E -> {
                val op = request.data[0].toInt()
                val value = mapOf(2 to 201, 5 to 120, 7 to 3)[op] ?: 0
                p2.buildSendData(0x6F, le(8) { put(0x6E); put(request.data[0]); put(request.data[1]); put(0x06); putInt(value) })
            }
            else -> return emptyList()
        }
        return listOf(uartNotify to reply)
    }

    private fun connect() {
        pedal.service(DeviceInformationProto.SERVICE_UUID,
            pedal.characteristic(DeviceInformationProto.CHARACTER_UUID_FIRMWARE_VERSION, PROPERTY_READ, "1.2.0".toByteArray()),
            pedal.characteristic(DeviceInformationProto.CHARACTER_UUID_HARDWARE_VERSION, PROPERTY_READ, "P2".toByteArray()),
            pedal.characteristic(DeviceInformationProto.CHARACTER_UUID_SOFTWARE_VERSION, PROPERTY_READ, "1".toByteArray()))
        pedal.service(BatteryProto.SERVICE_UUID, pedal.characteristic(BatteryProto.CHARACTER_UUID_BATTERY_LEVEL, PROPERTY_READ, byteArrayOf(64)))
        pedal.service(CyclingPowerProto.SERVICE_UUID, controlPoint)
        pedal.service(Constraints.UUID_UART_SERVICE, uartNotify, pedal.characteristic(Constraints.UUID_UART_CHARACTER_WRITE, PROPERTY_WRITE), uartReport)
        pedal.onWrite = ::answer
        pedal.run { manager.connect() }
        // after connecting the pedal is asked for its settings and info, pose transition time last
        pedal.run { p2.poseTransitionTime.filterNotNull().first() }
    }

    @Test
    fun framesCarryLengthIdDataAndChecksum() {
        val frame = p2.buildSendData(0x14, byteArrayOf(1, 2, 3))
        assertArrayEquals(byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xAA.toByte(), 5, 0x14, 1, 2, 3, 0x00, 0x1F), frame)
        assertEquals(ProtocolData(0x14, byteArrayOf(1, 2, 3)), p2.parseReceivedData(frame).getOrThrow())
        assertTrue(p2.parseReceivedData(frame.copyOf().also { it[0] = 0 }).isFailure)
        assertTrue(p2.parseReceivedData(frame.copyOf().also { it[10] = 0x1E }).isFailure)
    }

    @Test
    fun connectedPedalReadsItsSettingsAndInfo() {
        connect()
        assertEquals(ExtraInfo(123456, 3, null, 1, 9, 0, 2100), p2.extraInfoFlow.value)
        assertEquals(DeviceInfo(-12, 30, true, false, 180, 7200, 210, 3600), p2.deviceInfoFlow.value)
        assertEquals(100.5f, p2.adjustParam.value)
        assertEquals(60, p2.peakPowerDistributionRadio.value)
        assertEquals(3, p2.poseTransitionTime.value)
    }

    @Test
    fun riderDataNotification() {
        connect()
        val data = le(26) {
            putShort(250); put(40); put(42); put(70); put(72); put(96); put(1); putShort(17); put(88); put(120)
            put(0x40); put(0xC0.toByte()); put(0); put(0x20); put(0x10); put(0x50); put(0x60); put(0x70)
            putInt(3661); put(2); put(4)
        }
        pedal.notify(uartReport, p2.buildSendData(0x64, data))
        val expected = P2NotifyData(
            power = 250, lefCdcBalance = 40, rightCdcBalance = 42, leftTorqueBenefits = 70, rightTorqueBenefits = 72,
            leftBalance = 96, isLeftConnect = true, leftId = 17, cadence = 88, crankLength = (120 * 0.5f + 110) * 0.001f,
            rightStartAngle = 90f, rightEndAngle = -90f, rightPeakStartAngle = 0f, rightPeakEndAngle = 45f,
            leftStartAngle = 22.5f, leftEndAngle = 112.5f, leftPeakStartAngle = 135f, leftPeakEndAngle = 157.5f,
            timeSeconds = 3661, ridingPosture = 2, moduleCtrl = 4
        )
        assertEquals(expected, p2.notifyDataFlow.value)
        assertTrue(p2.notifyDataFlow.value.isHighLevelDataModeOn)

        // a frame of another id leaves the data as it was
        pedal.notify(uartReport, p2.buildSendData(0x65, data))
        assertEquals(expected, p2.notifyDataFlow.value)
    }

    @Test
    fun crankLengthAndCalibrationOverTheControlPoint() {
        connect()
        val power = manager[CyclingPowerProto.Key]!!
        assertEquals(173.0, pedal.run { power.readCrankLength().getOrThrow() }, 0.0)
        assertTrue(pedal.run { power.setCrankLength(172.5) }.isSuccess)
        assertArrayEquals(byteArrayOf(0x04, 0x59, 0x01), pedal.writes.last())
        // response code 2 (not supported) fails the request
        assertTrue(pedal.run { power.zeroCalibration(1000) }.isFailure)
    }
}
