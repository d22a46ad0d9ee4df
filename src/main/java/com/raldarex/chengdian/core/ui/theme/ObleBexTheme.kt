package com.raldarex.chengdian.core.ui.theme

import androidx.compose.runtime.Composable

object ObleBexTheme {
    /**
     * Outside ObleBexTheme() this returns the all-Unspecified default scheme.
     */
    val colorScheme: CycColorScheme
        @Composable
        get() = LocalColorScheme.current
}
