/*
 * Exposes T1 notify data as a non-null StateFlow, and its companion is the typed service key.
 */
package com.quarovik.oblebex.ble.api.proto

import com.quarovik.oblebex.ble.api.BleProtoService
import com.quarovik.oblebex.ble.api.model.T1NotifyData
import kotlinx.coroutines.flow.StateFlow

interface T1Proto : BleProtoService {
    companion object Key : BleProtoService.ServiceKey<T1Proto>

    val notifyData: StateFlow<T1NotifyData>
}
