/*
 * Checks the service from P2ProtocolManager before and after init with the device BLEManager is
 * connected to. A frame with id 0x65 emits nothing, while the live data frame sent after
 * startNotify does. The manager is cleared at the end.
 */
package com.quarovik.oblebex.core.ble.protocol.p2

import android.app.Application
import com.clj.fastble.BleManager
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.connectBLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInP2Pedal
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The P2 right pedal's UART protocol: nothing goes out before init, and live data frames of another id are dropped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P2ProtocolServiceTest {
    @Test
    fun failsBeforeInitAndDropsFramesOfAnotherId() {
        val pedal = StandInP2Pedal("P2 12R", "C0:11:22:33:44:21")
        BleManager.getInstance().init(pedal.context)
        val service = P2ProtocolManager.obtainProtocolService()
        assertEquals("device is null", StandInBle.run { service.readDeviceInfo() }.exceptionOrNull()?.message)

        pedal.connectBLEManager(DeviceTypeInfo(ObleBexDevice.P2))
        // init takes the BluetoothDevice of BLEManager's connected device, so connectBLEManager
        // must run first.
        assertTrue(StandInBle.run { service.init(BLEManager.getConnectedDevice()!!.device) }.isSuccess)
        pedal.notify(pedal.uartReport, StandInP2Pedal.frame(0x65, ByteArray(26)))
        StandInBle.idle(100)
        // notifyDataFlow is cast to SharedFlow to read its replay cache; an empty cache shows the
        // 0x65 frame emitted nothing.
        assertTrue((service.notifyDataFlow as SharedFlow).replayCache.isEmpty())
        // the live data the pedal sends once asked (id 0x64) is taken
        assertTrue(StandInBle.run { service.startNotify() }.isSuccess)
        // first() waits for the next emitted data, which has power 210.
        assertEquals(210, StandInBle.run { service.notifyDataFlow.first() }.power)
        P2ProtocolManager.clear()
    }
}
