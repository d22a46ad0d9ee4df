/*
 * Holds a sample composable that shows PedalCard for the right primary pedal in a connected state,
 * with fixed battery, name, serial number and version values.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.runtime.Composable
import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.feature.detail.p2.PedalDirection
import com.quarovik.oblebex.feature.detail.p2.PedalInfo

/**
 * PedalCard 的示例内容
 */
object `ComposableSingletons$PedalCardKt` {
    /**
     * Nothing here is remembered, so each recomposition builds a new ConnectionState.Connected and
     * PedalInfo. autoConnect is fixed at true, and the trailing lambda ignores its single
     * argument.
     */
    internal val `lambda$2016293899`: @Composable () -> Unit = {
        val direction = PedalDirection.RIGHT_PRIMARY
        val connection = ConnectionState.Connected(BleDevice("P2 1234R", "aa"))

        PedalCard(
            direction = direction,
            info = PedalInfo(
                connectionState = connection,
                batteryLevel = 80,
                name = "P2 1234R",
                serialNumber = "SN12345678",
                hwVersion = "1.0.0",
                swVersion = "1.2.3",
            ),
            autoConnect = true,
        ) { _ -> }
    }
}
