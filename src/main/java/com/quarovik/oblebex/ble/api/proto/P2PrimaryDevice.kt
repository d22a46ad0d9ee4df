/*
 * Combines the device-manager and protocol-service roles in one type, with its companion as the
 * key.
 */
package com.quarovik.oblebex.ble.api.proto

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.BleProtoService

interface P2PrimaryDevice : BleDeviceManager, BleProtoService {
    companion object Key : BleProtoService.ServiceKey<P2PrimaryDevice>
}
