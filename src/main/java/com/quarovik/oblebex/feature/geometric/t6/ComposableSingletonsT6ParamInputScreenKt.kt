/*
 * Holds composable lambdas that build the T6 parameter input screen around a default parameter set
 * and no result. The outermost lambda opens a SharedTransitionLayout and runs an AnimatedContent
 * on a constant state. That AnimatedContent exposes both scopes through composition locals and
 * calls a scaffold lambda pairing the geometric-calc top bar with the input screen. Every callback
 * except result generation is an empty no-op.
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
internal object `ComposableSingletons$T6ParamInputScreenKt` {
    internal var `lambda$-278206426`: @Composable() (() -> Unit) =
            @Composable {
                GeometricCalcTopBar(deviceType = BleDeviceType.T6, pageTitle = stringResource(
                        R.string.geometric_calc), onBtnClick = {})
            }

    internal var `lambda$-1418512054`: @Composable() (BoxScope.() -> Unit) =
            @Composable {
                // Starts from a default T6GeometricCalcParam, with result null and isFull false.
                T6ParamInputScreen(uiState = T6GeometricCalcUiState(isFull = false, param =
                T6GeometricCalcParam(), result =
                null), onParamChange = {}, onGenerateResult = {
                    Result.failure<T6GeometricCalcResult>(IllegalArgumentException())
                }, onCalc = {})
            }

    internal var `lambda$1317144974`: @Composable() (() -> Unit) =
            @Composable {
                // Both fields are read each time this lambda composes.
                CycScaffold(
                        topBar = `ComposableSingletons$T6ParamInputScreenKt`.`lambda$-278206426`,
                        content = `ComposableSingletons$T6ParamInputScreenKt`.`lambda$-1418512054`)
            }

    internal var `lambda$994413233`: @Composable() (SharedTransitionScope.() -> Unit) =
            @Composable SharedTransitionLayout@{
                // The constant Unit target means no transition runs; only the AnimatedContentScope
                // is used.
                AnimatedContent(targetState = Unit) {
                    // Descendants that read these locals get the enclosing layout and content
                    // scopes.
                    CompositionLocalProvider(LocalSharedTransitionScope provides this@SharedTransitionLayout, LocalAnimatedContentScope provides this@AnimatedContent) {
                        `ComposableSingletons$T6ParamInputScreenKt`.`lambda$1317144974`()
                    }
                }
            }

    internal var `lambda$1158474483`: @Composable() (() -> Unit) =
            @Composable {
                // Entry point that reaches every other lambda in this object.
                SharedTransitionLayout(content = `ComposableSingletons$T6ParamInputScreenKt`.`lambda$994413233`)
            }
}
