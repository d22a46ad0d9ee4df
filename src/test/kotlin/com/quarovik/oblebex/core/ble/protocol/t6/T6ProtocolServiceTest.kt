package com.quarovik.oblebex.core.ble.protocol.t6

import android.app.Application
import com.clj.fastble.BleManager
import com.quarovik.oblebex.core.ble.connectBLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInT6Trainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The T6's status frames through BLEManager's notify: those with a broken CRC or a shift brand the app lacks are dropped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T6ProtocolServiceTest {
    @Test
    fun dropsBrokenFramesAndUnknownBrands() {
        val trainer = StandInT6Trainer().apply { shiftBrand = 7 } // no such brand
        BleManager.getInstance().init(trainer.context)
        trainer.connectBLEManager(DeviceTypeInfo(ObleBexDevice.T6))
        val service = T6ProtocolService.create()
        val received = mutableListOf<T6NotifyData>()
        assertTrue(StandInBle.run { service.collectNotifyData { received += it } })

        // Brand 1 is set only while status() builds the corrupted frame, so its CRC alone is why
        // it is dropped; brand 7 is then restored.
        trainer.shiftBrand = 1
        trainer.notify(trainer.uartNotify, trainer.status().also { it[it.lastIndex] = (it.last() + 1).toByte() })
        trainer.shiftBrand = 7
        // During this wait the trainer's frames carry brand 7, and none of them is kept.
        StandInBle.idle(2500)
        assertEquals(emptyList<T6NotifyData>(), received)

        trainer.shiftBrand = 1
        // The test sends nothing here: the trainer's own next status frame, now with brand 1, is
        // the one kept.
        assertTrue(StandInBle.idleUntil { received.isNotEmpty() })
        assertEquals(ShiftMode.SRAM, received.last().shiftBrandMode)
        service.clear()
    }
}
