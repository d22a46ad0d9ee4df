package com.quarovik.oblebex.core.ui.page.devices

import android.app.Activity
import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInDc1
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.quarovik.oblebex.core.ui.R as UiR

/** The DC1's screen: its system and personal records, and the reset of the personal one. */
@RunWith(RobolectricTestRunner::class)
class Dc1DetailFragmentTest {
    private val dc1 = StandInDc1()

    @After
    fun tearDown() = disconnect()

    /**
     * Both panels use the same five child ids, so the panel id picks the record; the order is
     * mileage, time, calories, loops, power.
     */
    private fun Activity.record(panel: Int): List<String> =
        listOf(R.id.mileage_value, R.id.time_value, R.id.calories_value, R.id.loops_value, R.id.power_value).map { text(panel, it) }

    private fun open(): Activity {
        dc1.connectAs(DeviceTypeInfo(ObleBexDevice.DC1))
        return openDetail().get().also { screen -> until { screen.record(R.id.personal_data_layout)[0] != "--" } }
    }

    private fun resetPersonalData(screen: Activity) {
        screen.click(R.id.personal_data_layout, R.id.reset_title)
        dialogShowing().findViewById<View>(R.id.tvConfirm).performClick()
    }

    @Test
    fun showsTheRecordsAndVersions() {
        val screen = open()
        assertEquals(listOf("152.34km", "41h7min12s", "9800Kcal", "60210", "180W"), screen.record(R.id.sys_data_layout))
        assertEquals(listOf("12.50km", "1h2min3s", "420Kcal", "3100", "165W"), screen.record(R.id.personal_data_layout))
        assertEquals("v1.0.5", screen.text(R.id.bluetoothVersion_name))
    }

    @Test
    fun resetsThePersonalData() {
        val screen = open()
        resetPersonalData(screen)
        until { ShadowToast.getTextOfLatestToast() == screen.getString(UiR.string.reset_successful) }
        until { screen.record(R.id.personal_data_layout) == listOf("0.00km", "0s", "0Kcal", "0", "0W") }
        assertEquals(1, dc1.resets)
        assertEquals("152.34km", screen.record(R.id.sys_data_layout)[0])
    }

    @Test
    fun triesThreeTimesThenReportsTheFailure() {
        val screen = open()
        dc1.refusesReset = true
        resetPersonalData(screen)
        until { ShadowToast.getTextOfLatestToast() == screen.getString(UiR.string.reset_failed) }
        // Three five-byte writes with 0xCA as their third byte must have gone out by the time the
        // failure toast shows, and the personal mileage is unchanged.
        assertEquals(3, dc1.writes.count { it.size == 5 && it[2] == 0xCA.toByte() })
        assertEquals("12.50km", screen.record(R.id.personal_data_layout)[0])
    }
}
