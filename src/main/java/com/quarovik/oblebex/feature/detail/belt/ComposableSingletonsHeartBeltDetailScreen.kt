/*
 * Shows HeartBeltDetailScreen with a fixed list of twelve heart rates and three version items,
 * without a connected device. The screen sits inside SharedTransitionLayout and AnimatedContent so
 * that both scopes can be provided through LocalSharedTransitionScope and
 * LocalAnimatedContentScope to the code beneath.
 */
package com.quarovik.oblebex.feature.detail.belt

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.core.ui.composition.LocalAnimatedContentScope
import com.quarovik.oblebex.core.ui.composition.LocalSharedTransitionScope
import com.quarovik.oblebex.feature.detail.VersionItem

internal object `ComposableSingletons$HeartBeltDetailScreenKt` {
    @OptIn(ExperimentalSharedTransitionApi::class)
    internal val `lambda$296265391`: @Composable () -> Unit =
        {
            val heartRates =
                remember {
                    // remember builds and fills HeartRates once, so recompositions do not add the
                    // twelve values again.
                    HeartRates()
                        .also { heartRates ->
                            listOf(72, 78, 85, 90, 88, 82, 76, 95, 102, 98, 86, 80)
                                .forEach {
                                    heartRates.add(it)
                                }
                        }
                }
            SharedTransitionLayout {
                // The target state is Unit and never changes, so the content appears once with no
                // transition. The call mainly supplies an AnimatedContentScope.
                AnimatedContent(
                    Unit
                ) {
                    // The labelled receivers pick the outer SharedTransitionLayout scope and the
                    // inner AnimatedContent scope.
                    CompositionLocalProvider(
                        LocalSharedTransitionScope provides this@SharedTransitionLayout,
                        LocalAnimatedContentScope provides this@AnimatedContent
                    ) {
                        // The remembered empty lambda keeps the same identity across
                        // recompositions.
                        HeartBeltDetailScreen(
                            BleDeviceType.H1,
                            90,
                            77,
                            heartRates,
                            heartRates.version,
                            listOf(
                                VersionItem.HardwareVersionItem("1.0.0"),
                                VersionItem.SoftwareVersionItem("v1.0.5", true),
                                VersionItem.BluetoothIdItem("H1 adadx")
                            ),
                            remember { {} }
                        )
                    }
                }
            }
        }
}
