/*
 * Holds one shared composable lambda that shows ScanP2SecondaryPedalScreen with a fixed scan state
 * of three pedals and no-op callbacks. The lambda is built once inside the singleton object. Each
 * run caches its two callbacks in the composer, so every recomposition passes the screen the same
 * callback objects.
 */
package com.quarovik.oblebex.feature.detail.p2.bind

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.feature.scan.ScanDeviceInfo
import com.quarovik.oblebex.feature.scan.ScanUiState

/**
 * Because the lambda sits in an object field, it is created only once, and every caller shares
 * that instance instead of allocating a new one.
 */
object `ComposableSingletons$BindP2SecondaryPedalScreenKt` {
    /**
     * The suppression covers the casts of remembered values, because rememberedValue returns Any?
     * and the screen needs typed function values.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1790289372`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1790289372,
            false,
            { composer: Composer, changed: Int ->
                sourceInformation(
                    composer,
                    "C157@5227L2,158@5252L2,147@4769L495:BindP2SecondaryPedalScreen.kt#z4hsqd"
                )
                // The body runs unless the low two bits of changed equal 2 and the composer
                // permits skipping. For example, changed = 2 gives 2 and 3 = 2, so the first
                // argument is false.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The trace start here is matched by the traceEventEnd check further down, and
                    // both are reached only while tracing is active.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1790289372,
                            changed,
                            -1,
                            "com.quarovik.oblebex.feature.detail.p2.bind.ComposableSingletons\$BindP2SecondaryPedalScreenKt.lambda\$1790289372.<anonymous> (BindP2SecondaryPedalScreen.kt:147)"
                        )
                    }
                    // Sample scan result with three discovered pedals, not connected
                    val state = ScanUiState(
                        BleDeviceType.P2_SECONDARY,
                        listOf(
                            ScanDeviceInfo("", "P2 31001L", -24),
                            ScanDeviceInfo("", "P2 31002L", -55),
                            ScanDeviceInfo("", "P2 31003L", -84)
                        ),
                        ConnectionState.Disconnected()
                    )
                    sourceInformationMarkerStart(
                        composer,
                        -1813784226,
                        "CC(remember):BindP2SecondaryPedalScreen.kt#9igjgp"
                    )
                    // On the first composition, rememberedValue returns Composer.Empty, so the
                    // no-op lambda is stored. Later passes read back that same instance.
                    var onBack = composer.rememberedValue()
                    if (onBack === Composer.Empty) {
                        onBack = {}
                        composer.updateRememberedValue(onBack)
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        -1813783426,
                        "CC(remember):BindP2SecondaryPedalScreen.kt#9igjgp"
                    )
                    // This works like onBack, but the stored callback takes the selected String
                    // and ignores it.
                    var onSelect = composer.rememberedValue()
                    if (onSelect === Composer.Empty) {
                        onSelect = { _: String -> }
                        composer.updateRememberedValue(onSelect)
                    }
                    sourceInformationMarkerEnd(composer)
                    ScanP2SecondaryPedalScreen(
                        state,
                        onBack as () -> Unit,
                        onSelect as (String) -> Unit,
                        composer,
                        432
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When the body is skipped, the composer jumps past this group and keeps what
                    // the previous composition produced.
                    composer.skipToGroupEnd()
                }
            }) as (Composer, Int) -> Unit
}
