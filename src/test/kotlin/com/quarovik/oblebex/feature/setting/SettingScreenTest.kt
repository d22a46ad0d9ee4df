/*
 * Shows SettingScreenRoute with a settings view model on ChinaFlavorConfig and the upgrade-check
 * and download view models on net's APIs, after setting the installed version name to 2.7.1.
 * Navigation is captured in routes instead of performed, so a test can tap items and compare the
 * route objects in order. The other checks read the clipboard and wait for the version check to
 * offer 2.8.0.
 */
package com.quarovik.oblebex.feature.setting

import android.app.Application
import android.content.ClipboardManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quarovik.oblebex.data.config.ChinaFlavorConfig
import com.quarovik.oblebex.data.repository.CheckAppUpgradeRepositoryImpl
import com.quarovik.oblebex.data.repository.DownloadRepositoryImpl
import com.quarovik.oblebex.feature.ScreenTest
import com.quarovik.oblebex.feature.home.AppUpgradeViewModel
import com.quarovik.oblebex.feature.home.CheckAppUpgradeViewModel
import com.quarovik.oblebex.feature.navigation.Feedback
import com.quarovik.oblebex.feature.navigation.SportRecords
import com.quarovik.oblebex.feature.navigation.WebView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings: each item and where it leads, the copyable Android ID, and the version check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingScreenTest : ScreenTest() {
    /**
     * Holds each onNavigationTo target in tap order; JUnit makes a new instance per test, so every
     * test starts with an empty list.
     */
    private val routes = mutableListOf<Any>()

    @Before
    fun setUp() {
        // The version is set before show so that the version item and the check both see 2.7.1.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.7.1"
        show(
            SettingViewModel(ChinaFlavorConfig()),
            CheckAppUpgradeViewModel(CheckAppUpgradeRepositoryImpl(app, net.checkAppUpgradeApi)),
            AppUpgradeViewModel(DownloadRepositoryImpl(net.downloadApi)),
        ) {
            SettingScreenRoute(onBackClick = {}, onNavigationTo = { routes += it })
        }
    }

    @Test
    fun `the items lead to sport records, the privacy page and feedback, and the ID is copied`() {
        rule.onNodeWithText("Ride records").performClick()
        rule.onNodeWithText("Privacy Agreement").performClick()
        rule.onNodeWithText("Feedback").performClick()
        // The privacy route carries a title and an address, and comparing whole objects checks
        // both.
        assertEquals(
            listOf(SportRecords, WebView("Privacy Agreement", "https://service.example/back/app/privacy-en.html"), Feedback),
            routes
        )

        // The row shows "ID: " before the ID, but only the bare ID reaches the clipboard.
        rule.onNodeWithText("ID: a1b2c3d4").performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("a1b2c3d4", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun `the version item shows the installed version and its tap offers the newer app`() {
        rule.onNodeWithText("2.7.1").assertExists()
        rule.onNodeWithText("Version").performClick()

        // The check answers from the server off the test thread, so the test waits for the offered
        // version to appear.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("2.8.0").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("2.8.0: faster device search; fixes for firmware update on T7.").assertExists()
    }
}
