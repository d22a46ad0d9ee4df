package com.quarovik.oblebex.feature

import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.quarovik.oblebex.MainActivity
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.data.StandInNetwork
import com.quarovik.oblebex.stubs.devices.StandInHeartBelt
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Home's H1 tap as the program's graph routes it: the Compose scan, and on, once a belt is connected,
 * to its detail (the other cards' route to the older search is in core/ui/page/SearchAndConnectTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class HomeRoutingTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val rule = createEmptyComposeRule()

    private fun startAtHome(): ActivityScenario<MainActivity> {
        val app: Application = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        // The newest version is installed and the privacy policy agreed: Splash goes on to Home without a dialog.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.8.0"
        AppSharePreference.isSecretOk = true
        return ActivityScenario.launch(MainActivity::class.java).also {
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Smart trainers").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun `H1 scans for belts and a tap on the belt found opens its detail`() {
        // up to date with the server's H1 firmware (1.1.3): no update dialog covers the detail
        StandInHeartBelt("H1 0012", "C0:11:22:33:44:01", softwareVersion = "1.1.3", heartRates = listOf(77))
        startAtHome().use {
            rule.onNodeWithText("H1").performClick()
            rule.waitForText("H1 0012")
            rule.onNodeWithText("H1 0012").performClick()
            // DeviceDetail of the connected belt: its live heart rate and the versions read from it
            listOf("BPM", "77", "1.0", "1.1.3").forEach(rule::waitForText)
        }
    }
}
