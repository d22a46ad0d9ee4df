/*
 * Gives the NavController to composables below a provider, and reading it when none is provided
 * throws.
 */
package com.raldarex.chengdian.compose.ui.base

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController

val LocalNavController: ProvidableCompositionLocal<NavController> = staticCompositionLocalOf<NavController> {
    error("NavController not provided")
}
