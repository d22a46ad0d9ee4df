/*
 * Reads text fields of the device information service from a BLE device. Each read function moves
 * to the IO dispatcher and passes the service UUID and one characteristic UUID to the inherited
 * readCharacterData. It then decodes the returned bytes as UTF-8. A failed read returns null
 * instead of throwing, so callers must handle a missing value.
 */
package com.quarovik.oblebex.core.ble.protocol

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.BleConstants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeviceInformationProtoHelper : BleProtocolHelper() {

    /**
     * Every read function below takes its service UUID from this override.
     */
    override fun getServiceUUID(): String {
        return BleConstants.UUID_DEVICE_INFO
    }

    suspend fun readSerialNumber(bleDevice: BleDevice): String? = withContext(Dispatchers.IO) {
        val serviceId = getServiceUUID()
        val charId = BleConstants.UUID_DEVICE_INFO_SERIAL_NUMBER
        val result = readCharacterData(bleDevice, serviceId, charId)
        // getOrNull turns a failed Result into null. decodeToString replaces malformed UTF-8 with
        // replacement characters rather than throwing.
        result.getOrNull()?.decodeToString()
    }

    suspend fun readFirmwareVersion(bleDevice: BleDevice): String? = withContext(Dispatchers.IO) {
        val serviceId = getServiceUUID()
        val charId = BleConstants.UUID_DEVICE_INFO_FIRMWARE_VERSION
        val result = readCharacterData(bleDevice, serviceId, charId)
        result.getOrNull()?.decodeToString()
    }


    suspend fun readSoftwareVersion(bleDevice: BleDevice): String? = withContext(Dispatchers.IO) {
        val serviceId = getServiceUUID()
        val charId = BleConstants.UUID_DEVICE_INFO_SOFTWARE_VERSION
        val result = readCharacterData(bleDevice, serviceId, charId)
        result.getOrNull()?.decodeToString()
    }

    suspend fun readHardwareVersion(bleDevice: BleDevice): String? = withContext(Dispatchers.IO) {
        val serviceId = getServiceUUID()
        val charId = BleConstants.UUID_DEVICE_INFO_HARDWARE_VERSION
        val result = readCharacterData(bleDevice, serviceId, charId)
        result.getOrNull()?.decodeToString()
    }


}
