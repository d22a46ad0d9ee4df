/*
 * Wraps the Compose NavHost so that every screen slides in and out horizontally, and every
 * destination the controller reaches gets a lifecycle-logging observer. A destination-changed
 * listener, registered inside a DisposableEffect, attaches one DestinationLifecycleObserver to the
 * current back stack entry, tracked in a weak map. That observer detaches itself on ON_DESTROY.
 * The whole host runs inside a shared-transition scope provider.
 */
package com.quarovik.oblebex.navigation

import android.os.Bundle
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.quarovik.oblebex.core.ui.composition.ProvideSharedTransitionScope
import java.util.WeakHashMap

@Composable
fun CycNavHost(
    navController: NavHostController,
    startDestination: Any,
    builder: NavGraphBuilder.() -> Unit,
) {
    // Keyed on navController: a new controller disposes the old listener and registers a fresh one
    // with an empty observer map.
    DisposableEffect(navController) {
        val listener = object : NavController.OnDestinationChangedListener {
            // 防止同一个 Entry 重复 addObserver
            private val observerMap = WeakHashMap<NavBackStackEntry, DestinationLifecycleObserver>()

            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?,
            ) {
                // 拿到当前活跃的 BackStackEntry
                val entry =
                    controller.currentBackStackEntry
                        ?: return

                // The map check keeps at most one observer per entry when the listener fires again
                // for it. Its weak keys let popped entries be garbage collected without explicit
                // removal.
                if (observerMap[entry] == null) {
                    val obs = DestinationLifecycleObserver(entry)
                    entry.lifecycle.addObserver(obs)
                    observerMap[entry] = obs
                }
            }
        }

        navController.addOnDestinationChangedListener(listener)

        // Removing the listener only stops new attachments; observers already added stay until
        // their entry is destroyed.
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
            // 观察者生命周期随 BackStackEntry 管理，这里无需逐个 removeObserver
        }
    }

    ProvideSharedTransitionScope {
        // Push navigation slides toward the left and pop slides toward the right, each over 300
        // ms, so going back mirrors going forward.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            enterTransition = {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(300))
            },
            exitTransition = {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(300))
            },
            popEnterTransition = {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(300))
            },
            popExitTransition = {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(300))
            },
            builder = builder,
        )
    }
}
