package com.quarovik.oblebex.core.ble.protocol.p2

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.Peripheral
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.advertise
import com.quarovik.oblebex.core.ble.release
import com.quarovik.oblebex.core.ble.usecase.ScanAndConnectDeviceUseCase
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The P2 right pedal's framed UART protocol: requests on ...0002, replies on ...0003, live data on ...0004. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P2ProtocolServiceTest {
    private val pedal = Peripheral("OBLEBEX P2 12R").advertise()
    private val replies = pedal.characteristic(UUID.fromString(BleConstants.UUID_UART_CHARACTER_NOTIFY), PROPERTY_NOTIFY)
    private val report = pedal.characteristic(UUID.fromString(BleConstants.UUID_UART_CHARACTER_READ_WRITE), PROPERTY_NOTIFY)
    private val frames = P2ProtocolServiceImpl() // the pedal's side of the framing

    private fun le(size: Int, fill: ByteBuffer.() -> Unit) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).apply(fill).array()

    init {
        pedal.service(
            UUID.fromString(BleConstants.UUID_UART_SERVICE),
            pedal.characteristic(UUID.fromString(BleConstants.UUID_UART_CHARACTER_WRITE), PROPERTY_WRITE),
            replies,
            report,
        )
        pedal.onWrite = { written ->
            val request = frames.parseReceivedData(written).getOrNull()
            val reply = when (request?.id?.toInt()) {
                0x09 -> frames.buildSendData(0xFF.toByte(), le(18) {
                    putShort(-12); putShort(30); put(1); put(0); putShort(180); putInt(7200); putInt(3600); putShort(210)
                })
                0x0F -> frames.buildSendData(0x04, le(14) { putShort(3); putInt(123456); putShort(0); putShort(9); put(1); put(0); putShort(2100) })
                // set requests: echo of 0x6E and the op code, ACK, then 7 (3.5 in half units)
                0x6E -> frames.buildSendData(0x6F, le(8) { put(0x6E); put(request.data[0]); put(request.data[1]); put(0x06); putInt(7) })
                else -> null
            }
            listOfNotNull(reply?.let { replies to it })
        }
    }

    @After
    fun tearDown() {
        P2ProtocolManager.clear()
        pedal.release()
    }

    @Test
    fun readsSetsAndReportsThroughThePedal() {
        val service = P2ProtocolManager.obtainProtocolService()
        assertEquals("device is null", pedal.run { service.readDeviceInfo() }.exceptionOrNull()?.message)

        val device = pedal.run { ScanAndConnectDeviceUseCase()("OBLEBEX P2 12R").getOrThrow() }
        assertTrue(pedal.run { service.init(device) }.isSuccess)

        val info = pedal.run { service.readDeviceInfo() }.getOrThrow()
        assertEquals(listOf(-12, 30), listOf(info.leftZero, info.rightZero))
        assertEquals(listOf(true, false), listOf(info.dataStorage, info.autoZeroCorrection))
        assertEquals(listOf("180W", "210W"), listOf(info.sysAvgPowerStr, info.personalAvgPowerStr))

        val extra = pedal.run { service.readExtraInfo() }.getOrThrow()
        assertEquals(123456L, extra.remainingBytes)
        assertEquals(listOf(3, null, 9, 2100), listOf(extra.fitCount, extra.boundHeartRateDeviceId, extra.boundSpeedDeviceId, extra.wheelDiameter))
        assertEquals(listOf(true, false), listOf(extra.getHrConnected(), extra.getSpeedConnected()))

        assertTrue(pedal.run { service.setAdjustParam(3.5f) }.isSuccess)
        assertArrayEquals(frames.buildSendData(0x6E, byteArrayOf(0x03, 0x00, 0x07, 0x00)), pedal.writes.last())
        assertEquals(3.5f, pedal.run { service.readAdjustParam() }.getOrThrow(), 0f)

        // live data: power, balances, left pedal, cadence, crank, 8 angles, time, posture, module flags
        val live = le(26) {
            putShort(250); put(10); put(11); put(12); put(13); put(48); put(1); putShort(31001); put(90); put(125)
            put(64); put(0); put(0); put(0); put(-64); put(0); put(0); put(0); putInt(3600); put(2); put(4)
        }
        pedal.notify(report, frames.buildSendData(0x64, live))
        pedal.notify(report, frames.buildSendData(0x65, live.copyOf().also { it[0] = 0 })) // another id: dropped
        val data = pedal.run { service.notifyDataFlow.first() }
        assertEquals(listOf(250, 48, 31001, 90), listOf(data.power, data.leftBalance, data.leftId, data.cadence))
        assertEquals(0.1725f, data.crankLength!!, 0.0001f)
        assertEquals(listOf(90f, -90f), listOf(data.rightStartAngle, data.leftStartAngle))
        assertTrue(data.isLeftConnect && data.isHighLevelDataModeOn)
    }
}
