/*
 * Suspends until the primary service reports a connected left pedal and returns that notification;
 * throws if the flow ends first.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.P2NotifyData
import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import kotlinx.coroutines.flow.first

private suspend fun connectLeftPedalOrThrow(proto: P2PrimaryProto): P2NotifyData {
    return proto.notifyDataFlow.first { isLeftConnected(it) }
}
