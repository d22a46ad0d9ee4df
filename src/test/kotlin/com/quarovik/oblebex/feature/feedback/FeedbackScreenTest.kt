/*
 * Drives the feedback screen against net.server. setUp stores a device type, leaves an older log
 * in the cache and shows the route, so each test starts from an empty form. One test submits a
 * full form and reads back the single record the server saved, including its log file. The other
 * checks that an empty text keeps Submit disabled and that a seven-digit phone number is refused
 * by toast with nothing sent.
 */
package com.quarovik.oblebex.feature.feedback

import android.app.Application
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.data.repository.UserRepositoryImpl
import com.quarovik.oblebex.feature.ScreenTest
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Feedback: the form with the newest log file reaches the stand-in server; incomplete forms do not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackScreenTest : ScreenTest() {
    @Before
    fun setUp() {
        // The saved record carries this value as "type".
        AppSharePreference.connectDeviceType = "T7"
        // This log holds only "an old day", so a sent log containing "FeedbackViewModel" shows
        // that a newer file was picked over this one.
        File(app.cacheDir, "log").apply { mkdirs() }.resolve("oblebex_20200101.log").writeText("an old day\n")
        show(FeedbackViewModel(UserRepositoryImpl(net.userApi))) { FeedbackScreenRoute(onBackPressed = {}) }
    }

    private fun fill(text: String, phone: String) {
        // The fields are taken by order: the first text field is the remark, the second the phone
        // number.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(text)
        rule.onAllNodes(hasSetTextAction())[1].performTextInput(phone)
    }

    @Test
    fun `the form, the device type and today's log file are sent`() {
        fill("T7 does not connect", "13800000000")
        rule.onNodeWithText("Submit").performClick()

        // Submission runs off the test thread, so the test polls until "Submitted" is shown.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Submitted").fetchSemanticsNodes().isNotEmpty() }
        val saved = net.server.feedback().single()
        assertEquals(
            listOf("a1b2c3d4", "T7 does not connect", "13800000000", "T7"),
            listOf("id", "remark", "tel", "type").map { saved[it] }
        )
        // The server records where it stored the upload; single() also requires that exactly one
        // log was sent.
        val log = File(saved["folder"] as String, (saved["files"] as List<*>).single() as String)
        assertTrue(log.readText().contains("FeedbackViewModel"))
    }

    @Test
    fun `an empty text cannot be submitted and a short phone number is refused`() {
        rule.onNodeWithText("Submit").assertIsNotEnabled()

        fill("T7 does not connect", "1380000")
        rule.onNodeWithText("Submit").assertIsEnabled().performClick()

        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Please enter an 11-digit phone number", ShadowToast.getTextOfLatestToast())
        assertTrue(net.server.feedback().isEmpty())
    }
}
