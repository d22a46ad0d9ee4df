package com.quarovik.oblebex.ble.api

/**
 * BLE protocol service interface.
 * A BLE protocol service is used to communicate in a defined protocol with a BLE device.
 */
interface BleProtoService {

    /**
     * Service key.
     */
    interface ServiceKey<T : BleProtoService>
}
