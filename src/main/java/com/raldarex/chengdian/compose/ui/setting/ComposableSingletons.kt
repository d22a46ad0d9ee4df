/*
 * Keeps composable lambdas as shared single instances. The first group holds four destination
 * bodies that take an AnimatedContentScope and a NavBackStackEntry: three ignore the entry and
 * show the settings, feedback or sport-records screen, while the fourth rebuilds a
 * SportRecordsDetail from the entry. The second group holds an arrow image and a fully wired
 * SettingScreen call.
 */
package com.raldarex.chengdian.compose.ui.setting

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.rememberNavController
import androidx.navigation.serialization.decodeArguments
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.compose.ui.common.fakeAndroidIdState
import com.raldarex.chengdian.compose.ui.feedback.FeedbackScreen
import com.raldarex.chengdian.compose.ui.navigation.SportRecordsDetail
import com.raldarex.chengdian.compose.ui.sport.records.SportRecordDetailScreen
import com.raldarex.chengdian.compose.ui.sport.records.SportRecordsScreen

internal object ComposableSingletons {
  object SettingActivityKt {
    internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      SettingScreen()
    }

    internal val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      FeedbackScreen()
    }

    internal val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      SportRecordsScreen()
    }

    /**
     * Uses an empty Bundle when the entry has no arguments. It then maps each declared argument
     * name to its NavType, so decodeArguments can read the SportRecordsDetail fields from the
     * Bundle before imgPath is passed on.
     */
    internal val lambda_4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      backStackEntry ->
      // Decode the typed route from the back stack entry's arguments
      val arguments = backStackEntry.arguments ?: android.os.Bundle()
      val typeMap =
        backStackEntry.destination.arguments.mapValues { (_, argument) ->
          argument.type
        }
      val args =
        SportRecordsDetail.serializer().decodeArguments(arguments, typeMap)
      SportRecordDetailScreen(args.imgPath)
    }
  }

  object SettingScreenKt {
    internal val lambda_1: @Composable () -> Unit = {
      Image(
        painterResource(R.drawable.item_arrow_right),
        contentDescription = null,
      )
    }

    /**
     * The NavController is remembered across recompositions, both callbacks do nothing, and the
     * version and device ID are fixed literals.
     */
    internal val lambda_2: @Composable () -> Unit = {
      val controller = rememberNavController()
      SettingScreen(
        navController = controller,
        onSwitchDeviceId = {},
        appVersion = "v2.5.0",
        onCheckLatestVersion = {},
        deviceId = fakeAndroidIdState("123456"),
      )
    }
  }
}
