/*
 * Hosts the beta invite screen inside the app theme, drawn edge to edge with light system bar
 * icons, and hands its outcome back to the caller. When the screen calls onFinishRequest, the
 * status it passes is returned as a RESULT_OK result and the activity closes.
 */
package com.quarovik.oblebex.feature.betainvite

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class BetaInviteActivity : Hilt_BetaInviteActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Setting the light-appearance flags to false gives light icons for dark content behind
        // the bars.
        windowInsetsController.isAppearanceLightNavigationBars = false
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false
        setContent {
            ObleBexTheme {
                BetaInviteScreen(
                    onFinishRequest = { status ->
                        setResult(
                            RESULT_OK,
                            Intent().apply {
                                // The caller reads the status under the "result" key.
                                putExtra("result", status)
                            }
                        )
                        finish()
                    }
                )
            }
        }
    }
}
