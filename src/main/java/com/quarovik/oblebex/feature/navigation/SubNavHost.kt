package com.quarovik.oblebex.feature.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

/**
 * The NavHost of the pages inside one screen (P2 detail, H2 detail): its own controller and back
 * stack, under the screen's scaffold, beside the app's CycNavHost.
 */
@Composable
fun SubNavHost(
    navController: NavHostController,
    startDestination: Any,
    builder: NavGraphBuilder.() -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        builder = builder,
    )
}
