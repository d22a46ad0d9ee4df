package com.quarovik.oblebex.ble.api

import com.quarovik.oblebex.ble.api.model.DfuState
import kotlinx.coroutines.flow.StateFlow

/**
 * DFU control interface.
 */
interface DfuController {

    /**
     * DFU state
     */
    val state: StateFlow<DfuState>

    /**
     * Start DFU process.
     */
    fun start(address: String, filePath: String): Boolean
}
