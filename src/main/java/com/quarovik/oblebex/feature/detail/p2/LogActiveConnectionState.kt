/*
 * Logs a changed active connection state at info level under the P2DeviceController tag.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.feature.utils.FeatureLogger

private suspend fun logActiveConnectionState(state: ConnectionState) {
    FeatureLogger.i("P2DeviceController", "active connectionState changed: $state")
}
