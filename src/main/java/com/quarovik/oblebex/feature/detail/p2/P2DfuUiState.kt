/*
 * Pairs connection state with DFU state so the P2 screen can render both together.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.model.DfuState

data class P2DfuUiState(
    val connectionState: ConnectionState,
    val dfuState: DfuState,
)
