/*
 * Hosts the feedback screen. On creation it draws behind the system bars, asks for light
 * system-bar icons, and then sets Compose content in which the app theme wraps
 * FeedbackScreenRoute. The route's back action finishes the activity.
 */
package com.quarovik.oblebex.feature.feedback

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_FeedbackActivity base class from ComponentActivity and performs
 * injection there.
 */
@AndroidEntryPoint(ComponentActivity::class)
class FeedbackActivity : Hilt_FeedbackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the insets controller is used, so the icon appearance set below
        // overrides whatever enableEdgeToEdge chose.
        enableEdgeToEdge()
        // 设置状态栏和导航栏为透明，但图标颜色不变（强制白色图标）

        // 使用 WindowInsetsController 控制系统栏图标颜色
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightNavigationBars = false
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false

        setContent {
            ObleBexTheme {
                FeedbackScreenRoute(
                    onBackPressed = { finish() },
                )
            }
        }
    }
}
