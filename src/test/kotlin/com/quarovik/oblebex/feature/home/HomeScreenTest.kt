/*
 * Shows HomeScreenRoute with the home, upgrade-check and download view models built on net's APIs,
 * after setting the installed version name. With 2.8.0 installed, the test checks only the device
 * cards and the order of taps. With 2.7.1 installed, the first show brings up the 2.8.0 offer with
 * its notes and stores the feedback-box text in AppSharePreference.
 */
package com.quarovik.oblebex.feature.home

import android.app.Application
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.data.repository.CheckAppUpgradeRepositoryImpl
import com.quarovik.oblebex.data.repository.DownloadRepositoryImpl
import com.quarovik.oblebex.data.repository.UserRepositoryImpl
import com.quarovik.oblebex.feature.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home: the device cards, the tapped device, and the one-time start work against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class HomeScreenTest : ScreenTest() {
    private fun showHome(installedVersion: String, onDeviceItemClick: (ObleBexDevice) -> Unit = {}) {
        // The version must be set before show, since the start work runs on first show.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = installedVersion
        show(
            HomeViewModel(UserRepositoryImpl(net.userApi)),
            CheckAppUpgradeViewModel(CheckAppUpgradeRepositoryImpl(app, net.checkAppUpgradeApi)),
            AppUpgradeViewModel(DownloadRepositoryImpl(net.downloadApi)),
        ) {
            HomeScreenRoute(onSettingIconClick = {}, onDeviceItemClick = onDeviceItemClick)
        }
    }

    @Test
    fun `Home shows the three device groups and reports the tapped device`() {
        val tapped = mutableListOf<ObleBexDevice>()
        // The trailing lambda is onDeviceItemClick, and taps are recorded in order.
        showHome("2.8.0") { tapped += it }

        listOf("Smart trainers", "Power meters", "Bike computers and sensors", "T1", "T7", "R200", "P6", "H1", "H2", "(PRO)", "T7H")
            .forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("H1").performClick()
        rule.onNodeWithText("T1").performClick()
        assertEquals(listOf(ObleBexDevice.H1, ObleBexDevice.T1), tapped)
    }

    @Test
    fun `on first show Home stores the feedback-box text and offers the newer app`() {
        showHome("2.7.1")

        // The check answers from the server off the test thread, so the test waits for the offered
        // version to appear.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("2.8.0").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("2.8.0: faster device search; fixes for firmware update on T7.").assertExists()
        // The installed 2.7.1 is also on screen with the offer.
        rule.onNodeWithText("2.7.1").assertExists()
        // Only a marker string is checked, not the whole JSON.
        assertTrue(AppSharePreference.feedbackContentJson.contains("oblebex_service"))
    }
}
