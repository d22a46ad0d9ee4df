/*
 * Reads the scheme provided through LocalColorScheme, so the getter works only inside composition.
 */
package com.raldarex.chengdian.compose.ui.theme

import androidx.compose.runtime.Composable
import com.quarovik.oblebex.core.ui.theme.CycColorScheme

object ObleBexTheme {

    val colorScheme: CycColorScheme
        @Composable
        get() = LocalColorScheme.current
}
