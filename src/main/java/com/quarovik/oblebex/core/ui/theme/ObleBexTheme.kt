package com.quarovik.oblebex.core.ui.theme

import androidx.compose.runtime.Composable

object ObleBexTheme {
    /**
     * Outside the ObleBexTheme composable this returns the default scheme rather than failing.
     */
    val colorScheme: CycColorScheme
        @Composable
        get() = LocalColorScheme.current
}
