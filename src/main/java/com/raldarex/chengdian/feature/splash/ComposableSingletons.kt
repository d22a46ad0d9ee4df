/*
 * Holds two shared composable lambdas: one shows the splash screen, the other the privacy dialog
 * with inert callbacks.
 */
package com.raldarex.chengdian.feature.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit = @Composable {
            SplashScreen() }


    /**
     * Both arguments are remembered empty lambdas, so invoking them does nothing.
     */
    val lambda2: @Composable () -> Unit = @Composable {
        PrivacyDialog(
            remember { {} },
            remember { {} }
        )
    }
}
