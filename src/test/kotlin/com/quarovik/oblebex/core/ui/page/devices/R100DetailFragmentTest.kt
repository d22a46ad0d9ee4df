/*
 * Runs the R100 page on a StandInT1Trainer connected under an R100 type built by hand. For each
 * test instance, the property initialisers connect the trainer and then open the page, in that
 * order. One test runs OlderStack's shared reset; the other checks the error code and the length
 * check on the trainer's reports.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.app.Application
import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.configs.GlobalConfig
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInT1Trainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.quarovik.oblebex.core.ui.R as UiR

/** The R100 page: the T1 page plus the system reset (RideStationDeviceManager) and the trainer's error code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class R100DetailFragmentTest {
    private val r100 = DeviceTypeInfo(GlobalConfig.DEVICE_TYPE_ID_R100, "R100", "", -0x7e, R.drawable.home_r100, deviceSearchName = "R100(.*)")
    /**
     * A bodyWeight of 820 shows as 82.0kg.
     */
    private val trainer = StandInT1Trainer("R100 0001").apply { bodyWeight = 820 }.connectAs(r100)
    private val screen = openDetail().get()

    @After
    fun tearDown() = disconnect()

    @Test
    fun resetsTheSystemAndLeavesThePage() {
        screen.resetSystemAndLeave(trainer)
    }

    @Test
    fun showsTheErrorCodeAndIgnoresReportsCutShort() {
        until { screen.text(R.id.model1_text) == "82.0kg" }
        trainer.errorCode = 0x1F
        assertTrue(StandInBle.idleUntil { screen.findViewById<View>(R.id.rlSystemError).visibility == View.VISIBLE })
        // 0x1F shows padded to four hex digits, 0x001F, inside the warning text.
        assertEquals(app.getString(UiR.string.system_error_warning_code, "0x001F"), screen.text(R.id.tvErrorInfo))

        // a report under 41 bytes changes nothing; whole again, it is taken
        trainer.reportBytes = 40
        trainer.bodyWeight = 900
        // After 2.5 s of 40-byte reports, the weight still reads 82.0kg instead of 90.0kg.
        StandInBle.idle(2500)
        assertEquals("82.0kg", screen.text(R.id.model1_text))
        trainer.reportBytes = null
        until { screen.text(R.id.model1_text) == "90.0kg" }
    }
}
