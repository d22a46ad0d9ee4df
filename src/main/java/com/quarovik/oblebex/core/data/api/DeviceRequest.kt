/*
 * Holds a device's hardware type and its hardware, software and boot version strings.
 */
package com.quarovik.oblebex.core.data.api

data class DeviceRequest(
    val hardwareType:String,
    val hardwareVer:String,
    val softVersion:String,
    val bootVersion:String
)
