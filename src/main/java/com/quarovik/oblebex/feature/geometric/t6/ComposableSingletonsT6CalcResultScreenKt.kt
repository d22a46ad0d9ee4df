/*
 * Holds composable lambdas that build the T6 calculation result screen from fixed sample data,
 * nested from the outside in. The outermost lambda opens a SharedTransitionLayout. Inside it, an
 * AnimatedContent provides the shared-transition and animated-content scopes through composition
 * locals and then calls the scaffold lambda. That scaffold pairs the geometric-calc top bar with
 * the result screen. Every callback is an empty no-op, so taps do nothing.
 */
package com.quarovik.oblebex.feature.geometric.t6

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.stringResource
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.composition.LocalAnimatedContentScope
import com.quarovik.oblebex.core.ui.composition.LocalSharedTransitionScope
import com.quarovik.oblebex.feature.geometric.GeometricCalcTopBar

@OptIn(ExperimentalSharedTransitionApi::class)
internal object `ComposableSingletons$T6CalcResultScreenKt` {
    /**
     * Top bar for the T6 device, titled with the localized geometric-calc string; its button click
     * is ignored.
     */
    internal var `lambda$-1750980006`: @Composable() (() -> Unit) =
            @Composable {
                GeometricCalcTopBar(deviceType = BleDeviceType.T6, pageTitle = stringResource(
                        R.string.geometric_calc), onBtnClick = {})
            }

    internal var `lambda$1926939262`: @Composable() (BoxScope.() -> Unit) =
            @Composable {
                // Non-full state with sample positions 204, 687, 436 and 625, and every crossover
                // result set to 54.
                T6CalcResultScreen(
                        uiState = T6GeometricCalcUiState(isFull = false, param =
                        T6GeometricCalcParam(positionA = 204, positionB = 687, positionC = 436,
                                positionD = 625), result = T6GeometricCalcResult(crossoverPointATop =
                        54, crossoverPointATopRight = 54, crossoverPointABottomRight = 54,
                                crossoverPointABottom = 54, crossoverPointAStraightRight = 54,
                                crossoverPointAStraightLeft = 54)), onSaveBtnClick = {},
                        onBack = {})
            }

    internal var `lambda$-1921609278`: @Composable() (() -> Unit) =
            @Composable {
                // Both fields are read each time this lambda composes, not captured when the
                // object is built.
                CycScaffold(
                        topBar = `ComposableSingletons$T6CalcResultScreenKt`.`lambda$-1750980006`,
                        content = `ComposableSingletons$T6CalcResultScreenKt`.`lambda$1926939262`)
            }

    internal var `lambda$1465800229`: @Composable() (SharedTransitionScope.() -> Unit) =
            @Composable SharedTransitionLayout@{
                // The target state is the constant Unit, so no transition ever runs; the call only
                // supplies an AnimatedContentScope.
                AnimatedContent(targetState = Unit) {
                    // Binds the enclosing layout scope and content scope to the two locals, so
                    // descendants that read them receive these scopes.
                    CompositionLocalProvider(LocalSharedTransitionScope provides this@SharedTransitionLayout, LocalAnimatedContentScope provides this@AnimatedContent) {
                        `ComposableSingletons$T6CalcResultScreenKt`.`lambda$-1921609278`()
                    }
                }
            }

    internal var `lambda$214871527`: @Composable() (() -> Unit) =
            @Composable {
                // Entry point: every other lambda in this object is reached through this layout.
                SharedTransitionLayout(content = `ComposableSingletons$T6CalcResultScreenKt`.`lambda$1465800229`)
            }
}
