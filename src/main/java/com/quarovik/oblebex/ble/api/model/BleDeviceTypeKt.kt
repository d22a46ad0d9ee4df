/*
 * Maps every BleDeviceType to a short string name through an exhaustive when, so adding an enum
 * constant fails compilation until it is mapped here; JvmName fixes the Java facade class name.
 */
@file:JvmName("BleDeviceTypeKt")

package com.quarovik.oblebex.ble.api.model

val BleDeviceType.typeName: String
    get() = when (this) {
        BleDeviceType.T1 -> "T1"
        BleDeviceType.T2 -> "T2"
        BleDeviceType.T3 -> "T3"
        BleDeviceType.T6 -> "T6"
        BleDeviceType.T7 -> "T7"
        BleDeviceType.M1 -> "M1"
        BleDeviceType.M2 -> "M2"
        BleDeviceType.H100 -> "H100"
        BleDeviceType.H1 -> "H1"
        BleDeviceType.H2 -> "H2"
        BleDeviceType.P2 -> "P2"
        BleDeviceType.P2_PRIMARY -> "P2_R"
        BleDeviceType.P2_SECONDARY -> "P2_L"
    }
