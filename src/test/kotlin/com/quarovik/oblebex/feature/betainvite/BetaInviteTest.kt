package com.quarovik.oblebex.feature.betainvite

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import com.quarovik.oblebex.data.repository.DeviceRepositoryImpl
import com.quarovik.oblebex.feature.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Beta invite: a complete code is checked with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BetaInviteTest : ScreenTest() {
    @Test
    fun `a code the server does not know is refused and the screen stays`() {
        val finished = mutableListOf<Boolean>()
        show(BetaInviteViewModel(DeviceRepositoryImpl(net.deviceApi))) { BetaInviteScreen(onFinishRequest = { finished += it }) }
        rule.onNodeWithText("Please enter the invitation code").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("12345")

        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid invitation code", ShadowToast.getTextOfLatestToast())
        assertTrue(finished.isEmpty())
    }

    @Test
    fun `an open code is accepted`() {
        // The stand-in's open code has six digits, one more than the screen's input takes, so it
        // goes to the view model directly.
        val model = BetaInviteViewModel(DeviceRepositoryImpl(net.deviceApi))
        model.checkVerifyCode("246810")

        waitFor { model.uiState.value is BetaInviteUiState.Success }
        assertEquals(BetaInviteUiState.Success, model.uiState.value)
    }

    /** The input's cursor blinks for ever, so the rule never idles: the main looper and the frames are run by hand. */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            rule.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
    }
}
