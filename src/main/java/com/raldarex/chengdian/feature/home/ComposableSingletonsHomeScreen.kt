/*
 * Shared composable lambda that shows HomeScreenRoute with a settings-click handler doing nothing.
 */
package com.raldarex.chengdian.feature.home

import androidx.compose.runtime.Composable

internal val homeScreenRouteLambda: @Composable () -> Unit = {
    HomeScreenRoute(
        onSettingIconClick = {

        }
    )
}
