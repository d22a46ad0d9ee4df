/*
 * Predicate telling whether a P2 notification reports the left pedal connected.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.P2NotifyData

internal suspend fun isLeftConnected(data: P2NotifyData): Boolean = data.isLeftConnect
