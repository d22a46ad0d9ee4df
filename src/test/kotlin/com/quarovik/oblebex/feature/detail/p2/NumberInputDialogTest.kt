/*
 * Tests the P2 number inputs through their Compose content alone, with no device. The first test
 * gives NumberInputDialog a range and records each text it confirms. The second shows
 * P2DialogContent for the crank length under the German default locale and records the value it
 * saves.
 */
package com.quarovik.oblebex.feature.detail.p2

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The number input of the P2 settings: a value out of range is refused, one in range confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class NumberInputDialogTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun `a crank length out of range is not confirmed, one in range is`() {
        val confirmed = mutableListOf<String>()
        rule.setContent {
            ObleBexTheme {
                NumberInputDialog(
                    title = "Crank length", value = "172.5", label = "Range [100 - 200]mm", range = 100.0..200.0,
                    allowDecimal = true, onDismiss = {}, onConfirm = { confirmed += it },
                )
            }
        }
        // 250 is above the range's upper bound of 200, so Confirm must not call onConfirm.
        rule.onNodeWithText("172.5").performTextReplacement("250")
        rule.onNodeWithText("Confirm").performClick()
        assertEquals(emptyList<String>(), confirmed)

        // The field now holds 250, which is how it is found. 175 lies inside 100..200 and is
        // passed on exactly as typed.
        rule.onNodeWithText("250").performTextReplacement("175")
        rule.onNodeWithText("Confirm").performClick()
        assertEquals(listOf("175"), confirmed)
    }

    @Test
    fun `a crank length with a fraction is offered and saved as it is where the decimal mark is a comma`() {
        val saved = mutableListOf<Double?>()
        val locale = Locale.getDefault()
        // The German locale writes decimals with a comma, so 172.5 goes through a locale that
        // differs from the test's default, and the saved value must still be 172.5.
        Locale.setDefault(Locale.GERMANY)
        try {
            rule.setContent {
                ObleBexTheme {
                    P2DialogContent(
                        P2Dialog.CrankLength(SettingInfo(crankLength = 172.5)), onDismiss = {}, onUnbindLeftPedal = {},
                        onZeroCalibration = { false }, onSaveSetting = { saved += it.crankLength },
                        onForceSleep = {}, onClearStorage = {}, onResetData = {},
                    )
                }
            }
            rule.onNodeWithText("Confirm").performClick()
            assertEquals(listOf<Double?>(172.5), saved)
        } finally {
            // The default locale applies to the whole JVM. It is restored even when an assertion
            // fails, so it cannot carry over into later tests.
            Locale.setDefault(locale)
        }
    }
}
