package com.quarovik.oblebex.ble.api.model

/**
 * The natural BLE device type.
 */
enum class BleDeviceType {
    /**
     * typeName supplies display names; P2_PRIMARY and P2_SECONDARY display differently from their
     * constant names.
     */
    T1,
    T2,
    T3,
    T6,
    T7,
    M1,
    M2,
    H1,
    H2,
    H100,

    // P2 is the single device equivalent to 2 P2 devices(primary and secondary)
    P2,

    // P2_PRIMARY is the primary device of P2, all read, write and subscribe can be performed on it.
    // It is also acting as a secondary device's delegate.
    P2_PRIMARY,

    // P2_SECONDARY is the secondary device of P2, only subscribing can be performed on it, reading
    // and writing shall be performed on the primary device.
    P2_SECONDARY,
}
