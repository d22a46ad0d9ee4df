package com.quarovik.oblebex.core.viewmodel

import android.app.Application
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.release
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Free training on a trainer: the ride data shown, the power (ERG) and slope targets written. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainHomeViewModelTest {
    private val link = DeviceLink("T2 0003", ObleBexDevice.T2)
    private val viewModel = TrainHomeViewModel()

    @After
    fun tearDown() {
        viewModel.clear()
        link.peripheral.release()
    }

    @Test
    fun showsTheRideAndSetsPowerAndSlope() {
        // speed 10.00 km/h, power 180 W
        link.notifyUntil(link.rideData, hex("4400 e803 b400")) { viewModel.power.value == 180 }
        assertEquals(10, viewModel.speed.value)
        // left balance 100 (halved to 50) once the chain has reached the balance notification
        link.notifyUntil(link.balance, hex("0000 01 00 64")) { viewModel.leftBalancePower.value == 50 }

        viewModel.sendPower(250)
        link.until { link.peripheral.writes.size == 1 }
        assertArrayEquals(hex("05 fa00"), link.peripheral.writes.last())
        viewModel.sendSlopeParam(3)
        link.until { link.peripheral.writes.size == 2 }
        assertArrayEquals(hex("11 00 00 2c01 00 00"), link.peripheral.writes.last())
    }
}
