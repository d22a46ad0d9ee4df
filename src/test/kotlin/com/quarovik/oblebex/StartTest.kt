package com.quarovik.oblebex

import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.data.StandInNetwork
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The start as the program joins it: MainApplication (Hilt's graph), MainActivity, CycNavHost at
 * the Splash route with its privacy consent, then the Home route, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class StartTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val rule = createEmptyComposeRule()

    private fun start(): ActivityScenario<MainActivity> {
        // The host's part: a device has an Android ID (Home logs it), Robolectric's has none.
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        // Clearing the flag makes every test start at the consent dialog, whatever an earlier test
        // stored.
        AppSharePreference.isSecretOk = false
        return ActivityScenario.launch(MainActivity::class.java)
    }

    @Test
    fun `start asks for privacy consent on Splash, agreeing opens Home with its device cards`() {
        start().use {
            // waitUntil throws after 10 seconds without a match, and that fails the test.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Agree").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Agree").performClick()

            rule.waitUntil(10_000) { rule.onAllNodesWithText("Smart trainers").fetchSemanticsNodes().isNotEmpty() }
            // onNodeWithText expects exactly one match, so a missing or repeated label fails the
            // test.
            listOf("T1", "P6", "H1").forEach { rule.onNodeWithText(it).assertExists() }
            rule.onNodeWithText("Agree").assertDoesNotExist()
            // This checks that agreeing also saved the consent, not just that Home appeared.
            assertTrue(AppSharePreference.isSecretOk)
        }
    }

    @Test
    fun `refusing the privacy policy finishes the activity`() {
        start().use { scenario ->
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Disagree").fetchSemanticsNodes().isNotEmpty() }
            // The activity is captured before the click so that its isFinishing flag can be polled
            // afterwards.
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            rule.onNodeWithText("Disagree").performClick()

            // Passing means only that the activity started finishing within 10 seconds; a timeout
            // fails the test.
            rule.waitUntil(10_000) { activity.isFinishing }
        }
    }
}
