/*
 * Two Compose dialog wrappers that both turn off the platform default width, so their panel's
 * width is set by a fraction of the available width and painted with dialogBackground. BaseDialog
 * shows a box as tall as its content. BottomSheetDialog fills the window with a tappable backdrop
 * and pins a column to the bottom, above the bottom safe-drawing inset.
 */
package com.quarovik.oblebex.core.ui.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.quarovik.oblebex.core.ui.ext.dialogBackground
import com.quarovik.oblebex.core.ui.ext.noRippleClickable

/**
 * When isCancellable is false, neither back press nor a tap outside the panel dismisses the
 * dialog.
 */
@Composable
fun BaseDialog(
    onDismissRequest: () -> Unit,
    isCancellable: Boolean = true,
    fraction: Float = 0.8f,
    content: @Composable BoxScope.() -> Unit
) {
    // Without usePlatformDefaultWidth = false, fillMaxWidth(fraction) would measure against the
    // platform's narrower dialog width. With it, a fraction of 0.8 gives 80% of the window width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = isCancellable,
            dismissOnClickOutside = isCancellable,
            usePlatformDefaultWidth = false,
        )
    ) {
        // The background comes after the width and height modifiers, so it paints only the sized
        // panel.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction)
                .wrapContentHeight()
                .dialogBackground(),
            contentAlignment = Alignment.TopStart
        ) {
            // Content runs in BoxScope, so children can use align, and they default to the top
            // start corner.
            content()
        }
    }
}

/**
 * The caller's modifier is chained last, so any padding it adds falls inside the drawn panel.
 */
@Composable
fun BottomSheetDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    fraction: Float = 0.9f,
    content: @Composable ColumnScope.() -> Unit
) {
    // With decorFitsSystemWindows = false the window extends behind the system bars, so the outer
    // box applies the bottom inset itself.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        )
    ) {
        // Tapping the dimmed area outside the sheet dismisses the dialog
        Box(
            modifier = Modifier
                .fillMaxSize()
                .noRippleClickable {
                    onDismissRequest()
                }
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The empty click handler keeps taps on the sheet from dismissing it
            Column(
                modifier = Modifier
                    .fillMaxWidth(fraction)
                    .padding(
                        bottom = 12.dp,
                        start = 0.dp,
                        end = 0.dp,
                        top = 0.dp
                    )
                    .dialogBackground()
                    .noRippleClickable {}
                    .then(modifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Content stacks from the top and is centered horizontally.
                content()
            }
        }
    }
}
