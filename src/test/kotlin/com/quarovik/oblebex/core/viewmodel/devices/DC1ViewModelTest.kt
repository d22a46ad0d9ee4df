package com.quarovik.oblebex.core.viewmodel.devices

import android.app.Application
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.release
import com.quarovik.oblebex.core.viewmodel.DeviceLink
import com.quarovik.oblebex.core.viewmodel.hex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The DC1's reset of the personal data: AA 55 CA 00 and its checksum, answered 55 AA CA 01 01. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DC1ViewModelTest {
    private val link = DeviceLink("OBLEBEX DC1 0001", ObleBexDevice.DC1)
    private val viewModel = DC1ViewModel()
    private val events = mutableListOf<DC1ViewModel.Event>()

    @Before
    fun setUp() {
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.eventFlow.toList(events) }
        link.until { viewModel.softwareVersion.value == "2.1.0" }
        // the personal data record: 1234 m, 1 h 2 min 3 s, calories 50, loops 60, power 70
        link.notifyUntil(link.uartNotify, record(hex("55aa 01 12 d2040000 0100 02 03 32000000 3c000000 4600"))) {
            viewModel.personalDataFlow.value.mileage == 1234
        }
    }

    @After
    fun tearDown() = link.peripheral.release()

    private fun record(frame: ByteArray) = frame + frame.sumOf { it.toInt() and 0xff }.toByte()

    @Test
    fun resetsThePersonalData() {
        assertEquals(DC1ViewModel.DataModel(1234, Triple(1, 2, 3), 50, 60, 70), viewModel.personalDataFlow.value)
        link.peripheral.onWrite = { if (it[2] == 0xCA.toByte()) listOf(link.uartNotify to record(hex("55aa ca 01 01"))) else emptyList() }
        viewModel.resetPersonalData()
        link.until { events.size == 2 }
        assertArrayEquals(hex("aa55 ca 00 c9"), link.peripheral.writes.last())
        assertEquals(listOf(DC1ViewModel.Event.SendResetCmd, DC1ViewModel.Event.ReceivedResetCmdResult(true)), events)
    }

    @Test
    fun triesThreeTimesThenReportsFailure() {
        link.peripheral.onWrite = { if (it[2] == 0xCA.toByte()) listOf(link.uartNotify to record(hex("55aa ca 01 00"))) else emptyList() }
        viewModel.resetPersonalData()
        link.until { events.size == 2 }
        assertEquals(3, link.peripheral.writes.count { it[2] == 0xCA.toByte() })
        assertEquals(DC1ViewModel.Event.ReceivedResetCmdResult(false), events.last())
    }
}
