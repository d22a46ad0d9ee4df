/*
 * Hosts the feedback screen in an activity that draws behind the system bars, wraps the content in
 * ObleBexTheme, and hands FeedbackScreen a back callback that finishes the activity.
 */
package com.raldarex.chengdian.compose.ui.feedback

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat

import com.raldarex.chengdian.compose.ui.theme.ObleBexTheme

/**
 * 意见反馈界面。
 */
class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draw edge-to-edge behind the system bars
        enableEdgeToEdge()
        // Use light icons on the status and navigation bars
        val insetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightNavigationBars = false
        insetsController.isAppearanceLightStatusBars = false
        setContent {
            ObleBexTheme {
                // Remembering the lambda keyed on this activity gives FeedbackScreen the same
                // callback instance on every recomposition.
                val onBack = remember(this@FeedbackActivity) { { finish() } }
                FeedbackScreen(onBackPressed = onBack)
            }
        }
    }
}
