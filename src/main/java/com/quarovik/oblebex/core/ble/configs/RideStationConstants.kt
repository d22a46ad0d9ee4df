/*
 * Holds message ID constants for a RideStation protocol, plus a check that recognises its framed
 * notifications. Several constants share a value: ID_OLD_DATA and DSP_OTA_ENTER are both 0,
 * ID_SAVE_NORMAL_CONFIG and DSP_OTA_DOWNLOAD_BOOT are both 1, and ID_SAVE_SHOUBIAN_CONFIG and
 * DSP_OTA_EXIT are both 3. A byte value on its own therefore does not tell which constant it
 * stands for.
 */
package com.quarovik.oblebex.core.ble.configs

import com.quarovik.oblebex.core.ext.safeToInt

object RideStationConstants {
    const val ID_DISCONNECT_UNKNOWN_DEVICE = 0x21
    const val ID_GET_CONFIG = 0x07
    const val ID_SHIFTER_CALLBACK = 6
    const val ID_SAVE_CONFIG = 0x05
    const val ID_SAVE_NORMAL_CONFIG = 0x01
    const val ID_SAVE_SHOUBIAN_CONFIG = 0x03
    const val DSP_OTA_ENTER = 0x0
    const val DSP_OTA_DOWNLOAD_BOOT = 0x01
    const val DSP_OTA_DOWNLOAD_APP = 0x02
    const val DSP_OTA_EXIT = 0x03
    //ota传送数据
    const val ID_DSP_OTA_DATA = 0x51
    //设备完成某些操作后的返回消息，包含 disconnect、error
    const val ID_DSP_OTA_CALLBACK = 0x40
    //复位
    const val ID_SYSTEM_RESET = 0x41

    //没有确认id是否有效
    const val ID_BC2_RECEIVE = 0x20
    //没有确认id是否有效
    const val ID_BC2_CONTROL = 0x31
    //没有确认id是否有效
    const val ID_ERROR_CODE = 0x30
    //没有确认id是否有效
    const val ID_OLD_DATA = 0x0
    //有确认id是否有效，连接RideStation
    const val ID_CONNECTED_DEVICE = 0x10
    //有确认id是否有效，断开RideStation
    const val ID_NOTIFY = 0x11

    /**
     * Returns true only when the array starts with the header 254, 239, 255, 238 and byte 4 is one
     * of four IDs with its exact expected length. For example, the header followed by 0x10 passes
     * in a 50-byte array but fails in a 49-byte one.
     */
    fun isCommonNotify(data: ByteArray): Boolean {
        // Byte 4 must exist, so arrays of four bytes or fewer return false before any indexing.
        if (data.size <= 4) {
            return false
        }

        if (data[0].safeToInt() == 254 && data[1].safeToInt() == 239 && data[2].safeToInt() == 255 && data[3].safeToInt() == 238) {
            // Other IDs, such as ID_NOTIFY or ID_DSP_OTA_DATA, match no branch and end at false.
            when (data[4].safeToInt()) {
                ID_CONNECTED_DEVICE -> {
                    if (data.size == 50) {
                        return true
                    }
                }

                ID_BC2_RECEIVE -> {
                    if (data.size == 62) {
                        return true
                    }
                }

                ID_ERROR_CODE -> {
                    if (data.size == 16) {
                        return true
                    }
                }

                // Error-code and OTA callback frames share the same 16-byte length and differ only
                // in byte 4.
                ID_DSP_OTA_CALLBACK -> {
                    if (data.size == 16) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
