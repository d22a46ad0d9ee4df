/*
 * Hosts the feedback flow in an activity: it turns on edge-to-edge drawing, asks for light-colored
 * system bar icons, then shows the themed feedback route.
 */
package com.raldarex.chengdian.feature.feedback

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import com.raldarex.chengdian.core.ui.theme.ObleBexTheme

class FeedbackActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
    val windowInsetsController =
        WindowCompat.getInsetsController(window, window.decorView)
    windowInsetsController.isAppearanceLightNavigationBars = false
    windowInsetsController.isAppearanceLightStatusBars = false
    windowInsetsController.isAppearanceLightNavigationBars = false

    setContent {
      ObleBexTheme {
        // The back callback is remembered per activity, so recomposition reuses one lambda;
        // calling it finishes the activity.
        val onBackClick = remember(this@FeedbackActivity) { { finish() } }
        FeedbackScreenRoute(onBackPressed = onBackClick)
      }
    }
  }
}
