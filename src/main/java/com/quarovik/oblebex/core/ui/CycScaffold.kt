/*
 * Wraps the Material3 Scaffold in the app theme's background and text colors, and puts the body in
 * a full-size Box that takes the scaffold's inner padding. The second overload builds a TopBar
 * from a title and back callback and delegates to the first. It also passes that same callback to
 * BackHandler, so the system back gesture and the bar's back button do the same thing. StatusBar
 * and NavigationBar are full-width boxes whose height comes only from the system bar insets.
 */
package com.quarovik.oblebex.core.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.quarovik.oblebex.core.ui.components.TopBar
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

/**
 * The default SnackbarHostState is remembered, so it survives recomposition. Pass your own state
 * to show snackbars from outside this composable.
 */
@Composable
fun CycScaffold(
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    content: @Composable BoxScope.() -> Unit
) {
    // The padding Scaffold gives the body covers the top and bottom bars and contentWindowInsets.
    // Applying it to the Box keeps content from drawing under them.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        containerColor = ObleBexTheme.colorScheme.bgColor,
        contentColor = ObleBexTheme.colorScheme.textH1,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets,
    ) { paddingValue ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValue),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

@Composable
fun CycScaffold(
    title: String,
    onBackPressed: () -> Unit,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    // Snackbar state and the floating action button are not forwarded, so they use the first
    // overload's defaults.
    CycScaffold(
        topBar = {
            TopBar(
                title = title,
                onBackPressed = onBackPressed,
                modifier = Modifier.fillMaxWidth()
            )
        },
        bottomBar = bottomBar,
        content = content
    )
    // While this composable is in composition, system back calls onBackPressed.
    BackHandler(onBack = onBackPressed)
}

@Composable
internal fun StatusBar() {
    // With no content, the height equals the status bar inset, so it works as a spacer.
    Box(Modifier
        .fillMaxWidth()
        .statusBarsPadding())
}

@Composable
internal fun NavigationBar() {
    Box(Modifier
        .fillMaxWidth()
        .navigationBarsPadding())
}
