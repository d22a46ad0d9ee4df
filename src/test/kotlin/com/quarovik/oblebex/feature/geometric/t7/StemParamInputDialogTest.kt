/*
 * Shows StemParamInputDialog with a starting stem of 80 and -7, then steps the two fields through
 * values outside and inside their ranges. Confirm must stay disabled while either value is out of
 * range, and the callback must receive the confirmed pair as integers.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StemParamInputDialogTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun `stem values outside their ranges are refused, values inside are confirmed`() {
        // Set by the confirm callback, so it stays null unless Confirm is clicked while enabled.
        var confirmed: Pair<Int, Int>? = null
        rule.setContent {
            ObleBexTheme {
                StemParamInputDialog(80, -7, onDismissRequest = {}) { len, angle -> confirmed = len to angle }
            }
        }
        // The length field comes first, the angle field second.
        val length = rule.onAllNodes(hasSetTextAction())[0]
        val angle = rule.onAllNodes(hasSetTextAction())[1]

        // performTextReplacement replaces the whole field, so the starting value is not kept in
        // front of the new one.
        length.performTextReplacement("250")
        rule.onNodeWithText("Stem length[30~200]").assertExists()
        rule.onNodeWithText("Confirm").assertIsNotEnabled()

        length.performTextReplacement("120")
        // The length is put back inside its range first, so only the angle can keep Confirm
        // disabled here.
        angle.performTextReplacement("-40")
        rule.onNodeWithText("Stem angle[-30°~30°]").assertExists()
        rule.onNodeWithText("Confirm").assertIsNotEnabled()

        angle.performTextReplacement("10")
        rule.onNodeWithText("Confirm").assertIsEnabled().performClick()
        assertEquals(120 to 10, confirmed)
    }
}
