/*
 * Registers the app's feature screens on a Compose navigation graph and connects each screen's
 * callbacks to one shared controller, so screens never navigate on their own. Splash leads to
 * Home, and Home opens a nested graph whose start is Setting. The sport-records list passes an
 * image path to a detail screen through a typed route, and the web screen reads its URL and title
 * from its route. Back callbacks pop the stack, while the splash screen can close the activity.
 */
package com.raldarex.chengdian.feature

import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import com.raldarex.chengdian.feature.feedback.FeedbackScreenRoute
import com.raldarex.chengdian.feature.home.HomeScreenRoute
import com.raldarex.chengdian.feature.navigation.Feedback
import com.raldarex.chengdian.feature.navigation.Home
import com.raldarex.chengdian.feature.navigation.Setting
import com.raldarex.chengdian.feature.navigation.SettingRoute
import com.raldarex.chengdian.feature.navigation.Splash
import com.raldarex.chengdian.feature.navigation.SportRecords
import com.raldarex.chengdian.feature.navigation.SportRecordsDetail
import com.raldarex.chengdian.feature.navigation.WebView
import com.raldarex.chengdian.feature.setting.SettingScreenRoute
import com.raldarex.chengdian.feature.splash.SplashScreenRoute
import com.raldarex.chengdian.feature.sport.records.SportRecordDetailScreen
import com.raldarex.chengdian.feature.sport.records.SportRecordsScreenRoute
import com.raldarex.chengdian.feature.web.WebViewScreen

/**
 * Navigating to SettingRoute lands on its start destination, Setting; the other three screens are
 * reached from inside this nested graph.
 */
private fun NavGraphBuilder.buildSettingNavGraph(navController: NavController) =
    navigation<SettingRoute>(Setting) {
        composable<Setting> {
            SettingScreenRoute(
                onBackScreen = { navController.popBackStack() },
                onNavigate2 = { destination -> navController.navigate(destination) },
            )
        }
        composable<Feedback> {
            FeedbackScreenRoute(
                onBackPressed = { navController.popBackStack() },
            )
        }

        composable<SportRecords> {
            SportRecordsScreenRoute(
                onBack = { navController.popBackStack() },
                onNavigate2 = { imgPath ->
                    navController.navigate(SportRecordsDetail(imgPath))
                },
            )
        }

        composable<SportRecordsDetail> { backStackEntry ->
            val imgPath = backStackEntry.toRoute<SportRecordsDetail>().imgPath
            SportRecordDetailScreen(imgPath = imgPath) {
                // The trailing lambda is the detail screen's back action.
                navController.popBackStack()
            }
        }
    }


fun NavGraphBuilder.buildFeatureNavGraph(activity: ComponentActivity, navController: NavHostController) {
    composable<Splash> {
        SplashScreenRoute(
            onSkip = {
                navController.navigate2Home()
            },
            onAppFinish = {
                activity.finish()
            },
        )
    }

    composable<Home> {
        HomeScreenRoute(
            onSettingIconClick = {
                navController.navigate2Setting()
            }
        )
    }

    buildSettingNavGraph(navController)

    composable<WebView> { backStackEntry ->
        val (htmlUrl, title) = backStackEntry.toRoute<WebView>()
        WebViewScreen(
            htmlUrl,
            title,
            onBack = {
                navController.popBackStack()
            },
        )
    }
}

private fun NavController.navigate2Setting() {
    navigate(SettingRoute)
}

private fun NavController.navigate2Home() {
    navigate(Home) {
        // Removing Splash along with everything above it means back on Home does not return to the
        // splash screen.
        popUpTo(Splash) {
            inclusive = true
        }
    }
}
