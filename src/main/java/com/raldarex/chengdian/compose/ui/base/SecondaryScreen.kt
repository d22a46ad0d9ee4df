/*
 * Wraps screen content in a LoadingScreen and a full-size Column kept clear of the system bars,
 * topped by a TopBar whose back action gets the NavController from LocalNavController and pops its
 * back stack unless onBackClick is replaced. Content runs with one scope that carries both the
 * Column and LoadingScreen receivers.
 */
package com.raldarex.chengdian.compose.ui.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.raldarex.chengdian.compose.ui.components.TopBar

@Composable
fun SecondaryScreen(
    title: String,
    modifier: Modifier = Modifier,
    onBackClick: (NavController) -> Unit = { it.popBackStack() },
    content: @Composable SecondaryScreenScope.() -> Unit
) {
    LoadingScreen {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val activity = LocalNavController.current
            TopBar(
                title = title,
                backClick = { onBackClick(activity) }
            )

            // Keyed only on the LoadingScreen receiver, so the scope is rebuilt when that receiver
            // changes and otherwise keeps the first Column receiver.
            val scope = remember(this@LoadingScreen) {
                SecondaryScreenScopeImpl(
                    columnScope = this,
                    LoadingScreenScope = this@LoadingScreen
                )
            }
            content(scope)
        }
    }
}
