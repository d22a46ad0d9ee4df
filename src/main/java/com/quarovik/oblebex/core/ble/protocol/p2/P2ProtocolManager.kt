/*
 * Keeps one shared P2ProtocolService for the UART service, built on first request and torn down by
 * clear.
 */
package com.quarovik.oblebex.core.ble.protocol.p2

import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.protocol.BleProtocolHelper

object P2ProtocolManager : BleProtocolHelper() {

    private var protocolService: P2ProtocolService? = null

    override fun getServiceUUID(): String {
        return BleConstants.UUID_UART_SERVICE
    }

    @Synchronized
    fun obtainProtocolService(): P2ProtocolService {
        // The check and creation run under the object's lock, so concurrent callers get the same
        // instance.
        if (protocolService == null) {
            protocolService = P2ProtocolServiceImpl()
        }
        return checkNotNull(protocolService)
    }

    @Synchronized
    fun clear() {
        // Destroy runs before the reference is dropped, and the next obtain then builds a new
        // service.
        protocolService?.destroy()
        protocolService = null
    }

}
