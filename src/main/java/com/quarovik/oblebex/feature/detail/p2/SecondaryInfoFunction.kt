/*
 * Builds the left-pedal PedalInfo from P2 notify data and returns null when the data or its leftId
 * is missing. The separate left-pedal state takes priority over info's state, and names fall back
 * to a placeholder made from the left id.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.model.P2NotifyData

internal class SecondaryInfoFunction {
    operator fun invoke(
        p2: P2NotifyData?,
        info: PedalInfo,
        leftConnectState: ConnectionState?,
    ): PedalInfo? = p2
        ?.run {
            p2.leftId
                ?.let { leftId ->
                    val defaultBleDevice = BleDevice("P2 ${leftId}L", "")
                    val state = leftConnectState ?: info.connectState
                    // Any state that is neither connected nor connecting becomes Disconnected with
                    // the placeholder device. For example, leftId 7 gives "P2 7L".
                    val connectionState =
                        if (!state.isConnected && state !is ConnectionState.Connecting) {
                            ConnectionState.Disconnected(defaultBleDevice)
                        } else {
                            state
                        }
                    // Battery is kept only while connected. Both names come from the state before
                    // replacement, so a disconnected state that has its own device keeps that
                    // device's name.
                    info.copy(
                        connectState = connectionState,
                        battery = if (state.isConnected) info.battery else null,
                        pairedName = state.bleDevice?.name ?: defaultBleDevice.name,
                        sourceName = state.bleDevice?.name ?: defaultBleDevice.name,
                        deviceIndex = leftId,
                    )
                }
        }
}
