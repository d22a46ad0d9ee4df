/*
 * Builds a fixed 10-byte reset command, appends a CRC and writes it to the connected device's UART
 * write characteristic. resetSystem resolves the device first, then delegates; any exception,
 * including having no connection, is caught, logged and returned as a failed Result.
 */
package com.quarovik.oblebex.core.ble.manager

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.configs.RideStationConstants
import com.quarovik.oblebex.core.ble.protocol.BleProtocolHelper
import com.quarovik.oblebex.core.utils.ByteUtil
import com.quarovik.oblebex.core.utils.LogHelper

/**
 * Manage the relative operations of RideStation device.
 */
internal class RideStationDeviceManagerImpl : BleProtocolHelper(), RideStationDeviceManager {

    override fun getServiceUUID(): String =
        BleConstants.UUID_UART_SERVICE

    override suspend fun resetSystem():Result<Unit> = runCatching{
        resetSystemInternal(requireDevice())
    }.onFailure {
        LogHelper.loge(RideStationDeviceManager.TAG,"resetSystem failed ${it.message}")
    }

    private suspend fun resetSystemInternal(device: BleDevice) {

        //定义一个包含10个项目的字节数组
        val cmd = ByteArray(10).apply {
            this[0] = 0xFE.toByte()
            this[1] = 0xEF.toByte()
            this[2] = 0xFF.toByte()
            this[3] = 0xEE.toByte()
            this[4] = RideStationConstants.ID_SYSTEM_RESET.toByte()
            this[5] = 0x02.toByte()
            this[6] = 0x00.toByte()
            this[7] = 0x00.toByte()

            //计算并设置CRC校验和
            val crcSum = ByteUtil.getCRCSum(this, 5, 7)
            // Stored high byte first: a sum of 0x1234 puts 0x12 at index 8 and 0x34 at index 9.
            this[8] = (crcSum shr 8 and 0xFF).toByte()
            this[9] = (crcSum and 0xFF).toByte()
        }

        val serviceUUID = getServiceUUID()
        // getOrThrow turns a failed write into an exception, so resetSystem's runCatching reports
        // it.
        writeCharacterData(
            bleDevice = device,
            serviceUUID = serviceUUID,
            characterUUId = BleConstants.UUID_UART_CHARACTER_WRITE,
            data = cmd
        ).getOrThrow()
    }

    /**
     * Throws NullPointerException when nothing is connected; resetSystem turns that into a failed
     * Result.
     */
    private fun requireDevice() = BLEManager.getConnectedDevice()!!.device
}
