/*
 * Serializable holder for a device's name and its hardware, software and firmware version strings;
 * firmware defaults to "--" when not given.
 */
package com.quarovik.oblebex.core.model

import kotlinx.serialization.Serializable

@Serializable
data class DFUInfo(
    /// 设备名称
    val deviceName: String,
    //硬件版本
    var hardwareVersion: String,
    //软件版本
    var softwareVersion: String,
    //固件版本
    var firmwareVersion: String = "--",
) {
    override fun toString(): String {
        return "DFUInfo(deviceName='$deviceName', hardwareVersion='$hardwareVersion', softwareVersion='$softwareVersion', firmwareVersion='$firmwareVersion')"
    }
}
