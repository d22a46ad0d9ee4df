/*
 * Sets up the app's single activity: it installs the system splash screen, lets the content draw
 * edge to edge under transparent system bars, and sets a Compose tree as the content. The tree
 * wraps a CycNavHost in ObleBexTheme. The nav graph is built by buildFeatureNavGraph from this
 * activity and the shared nav controller.
 */
package com.raldarex.chengdian

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.compose.rememberNavController
import com.raldarex.chengdian.core.ui.theme.ObleBexTheme
import com.raldarex.chengdian.feature.buildFeatureNavGraph
import com.raldarex.chengdian.feature.navigation.Splash
import com.raldarex.chengdian.navigation.CycNavHost

/**
 * MainActivity only creates the SplashScreen and hosts the root navigation,
 * which starts at Splash.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, which is the order the splash
        // screen library requires.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Both bars are transparent, so content is laid out behind them and must add its own
        // insets.
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        setContent {
            ObleBexTheme {
                // rememberNavController keeps one controller across recompositions, and the graph
                // builder and the host share it.
                val navController = rememberNavController()
                CycNavHost(
                    navController = navController,
                    startDestination = Splash,
                    graph = { buildFeatureNavGraph(this@MainActivity, navController) }
                )
            }
        }
        // A condition that is always false lets the splash screen go as soon as the first frame is
        // ready.
        splashScreen.setKeepOnScreenCondition { false }
    }
}
