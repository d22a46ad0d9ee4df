/*
 * Hosts the app's Compose UI. It installs the system splash screen, draws edge to edge behind
 * transparent dark system bars, and sets a themed navigation host that starts at Splash. The
 * Splash route gives SplashScreenRoute two callbacks, one to finish the activity and one to move
 * to home. All other routes come from buildFeatureNavGraph.
 */
package com.quarovik.oblebex

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.buildFeatureNavGraph
import com.quarovik.oblebex.feature.navigate2Home
import com.quarovik.oblebex.feature.navigation.Splash
import com.quarovik.oblebex.navigation.CycNavHost

import dagger.hilt.android.AndroidEntryPoint

/**
 * 应用入口 Activity，通过 Navigation Compose 管理导航。
 *
 * 使用 [SplashScreen.installSplashScreen] 提供系统启动画面。
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate so that the splash theme is in
        // place before the activity sets up its own content.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
            navigationBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        )
        setContent {
            ObleBexTheme {
                val navController = rememberNavController()
               // Keyed on the activity and the controller, so the graph-building lambda is rebuilt
               // only when one of them changes, not on every recomposition.
               val navGraphBuilder = remember(this@MainActivity, navController) {
                        { builder: NavGraphBuilder ->
                            builder.composable<Splash> {
                                SplashScreenRoute(
                                    onFinishRequest = this@MainActivity::finish,
                                    navigateToHome = navController::navigate2Home,
                                )
                            }
                            builder.buildFeatureNavGraph(navController)
                        }
                    }
               CycNavHost(
                    navController = navController, startDestination = Splash,
                    builder = navGraphBuilder
                )
            }
        }
        // The condition always returns false, so the system splash is removed as soon as the app
        // draws its first frame instead of waiting for app state.
        splashScreen.setKeepOnScreenCondition { false }
    }
}
