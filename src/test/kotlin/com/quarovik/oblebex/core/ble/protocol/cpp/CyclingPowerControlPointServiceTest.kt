package com.quarovik.oblebex.core.ble.protocol.cpp

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cycling power service of a pedal: control point requests and their indications, and the measurements. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyclingPowerControlPointServiceTest {
    private val pedal = Peripheral("OBLEBEX P2 12R").advertise()
    private val controlPoint = pedal.characteristic(UUID.fromString(BleConstants.UUID_CHARA_CYCLING_POWER_CONTROL_POINT), PROPERTY_INDICATE or PROPERTY_WRITE)
    private val measurement = pedal.characteristic(UUID.fromString(BleConstants.UUID_CHARA_CPP_NOTIFY), PROPERTY_NOTIFY)

    init {
        pedal.service(UUID.fromString(BleConstants.UUID_SERVICE_CYCLING_POWER), measurement, controlPoint)
    }

    @After
    fun tearDown() = pedal.release()

    private fun connect() = pedal.run { ScanAndConnectDeviceUseCase()("OBLEBEX P2 12R").getOrThrow() }

    @Test
    fun parsesMeasurementsAndCadence() {
        val device = connect()
        val callback = pedal.run { CyclingPowerProtoHelper.registerMeasurementNotify_gIAlu_s(device) }.getOrThrow()
        val values = mutableListOf<CyclingPowerMeasurementData>()
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { callback.dataFlow.collect { values += it } }

        // flags: pedal power balance (left) and crank revolutions; crank event time in 1/1024 s
        fun sample(power: Int, revolutions: Int, time: Int) = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN)
            .putShort(0x23).putShort(power.toShort()).put(40).putShort(revolutions.toShort()).putShort(time.toShort()).array()
        pedal.notify(measurement, sample(250, 10, 65000))
        pedal.notify(measurement, sample(300, 11, (65000 + 1024) and 0xFFFF)) // the event time wraps
        assertEquals(CyclingPowerMeasurementData(250, null, 40), values[values.size - 2])
        assertEquals(CyclingPowerMeasurementData(300, 60, 40), values.last())

        CyclingPowerProtoHelper.unregisterMeasurementNotify(device, callback)
        pedal.notify(measurement, sample(350, 12, 1000))
        collecting.cancel()
        assertNull(values.find { it.instantaneousPower == 350 })
    }
}
