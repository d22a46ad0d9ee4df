/*
 * Reads a BLE device's firmware, software and hardware revision strings from the standard GATT
 * Device Information Service. Each reader moves to the IO dispatcher, asks the inherited
 * readCharacterData for one characteristic under serviceUUID, and turns the raw bytes into text.
 * The readers share no state and can run in any order. A failed read gives null instead of
 * throwing.
 */
package com.raldarex.chengdian.core.ble.protocol

import com.clj.fastble.data.BleDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 设备信息服务协议助手
 *
 * 对应蓝牙GATT的Device Information Service (0x180A)，
 * 包含固件版本、硬件版本、软件版本等信息
 */
object DeviceInformationProtoHelper : com.raldarex.chengdian.core.ble.protocol.BleProtocolHelper() {

    /** 设备信息服务 UUID */
    override val serviceUUID: String =
        "0000180a-0000-1000-8000-00805f9b34fb"

    /** 固件版本 */
    private val versionUUID: String =
        "00002a26-0000-1000-8000-00805f9b34fb"

    /** 硬件版本 */
    private val hardwareVersion: String =
        "00002a27-0000-1000-8000-00805f9b34fb"

    /** 软件版本 */
    private val softwareVersion: String =
        "00002a28-0000-1000-8000-00805f9b34fb"

    /**
     * 读取固件版本
     */
    suspend fun readFirmwareVersion(bleDevice: BleDevice): String? =
        withContext(Dispatchers.IO) {
            // getOrNull turns a failed read into null, and decodeToString reads the bytes as
            // UTF-8, so the bytes 0x31 0x2E 0x30 become "1.0".
            readCharacterData(
                bleDevice = bleDevice,
                serviceUUID = serviceUUID,
                characterUUID = versionUUID,
            ).getOrNull()?.decodeToString()
        }

    /**
     * 读取软件版本
     */
    suspend fun readSoftwareVersion(bleDevice: BleDevice): String? =
        withContext(Dispatchers.IO) {
            // Same path as the firmware read, against the software revision characteristic.
            readCharacterData(
                bleDevice = bleDevice,
                serviceUUID = serviceUUID,
                characterUUID = softwareVersion,
            ).getOrNull()?.decodeToString()
        }

    /**
     * 读取硬件版本
     */
    suspend fun readHardwareVersion(bleDevice: BleDevice): String? =
        withContext(Dispatchers.IO) {
            // Same path again, against the hardware revision characteristic.
            readCharacterData(
                bleDevice = bleDevice,
                serviceUUID = serviceUUID,
                characterUUID = hardwareVersion
            ).getOrNull()?.decodeToString()
        }
}
