/*
 * Collects numeric message IDs and DSP_OTA step codes, and checks whether a received frame is one
 * of four notification types. A frame passes only if it starts with a fixed four-byte header, its
 * fifth byte is one of those IDs, and its total length equals the size tied to that ID.
 */
package com.raldarex.chengdian.configs

import com.raldarex.chengdian.extensions.safeToInt

object RideStationConstants {
    const val ID_SAVE_NORMAL_CONFIG = 1
    const val ID_SAVE_SHOUBIAN_CONFIG = 3
    const val ID_SAVE_CONFIG = 5
    const val ID_SHIFTER_CALLBACK = 6
    const val ID_DISCONNECT_UNKNOWN_DEVICE = 33
    const val ID_CONNECTED_DEVICE = 16
    const val ID_OLD_DATA = 0
    const val ID_NOTIFY = 17
    const val ID_BC2_RECEIVE = 32
    const val ID_BC2_CONTROL = 49
    const val ID_ERROR_CODE = 48
    const val ID_DSP_OTA_CALLBACK = 64
    const val ID_SYSTEM_RESET = 65
    const val ID_DSP_OTA_DATA = 81

    const val ID_GET_CONFIG = 7
    /**
     * These step codes reuse the values 0 to 3 that ID_OLD_DATA also uses, so they form a separate
     * code set from the frame IDs.
     */
    const val DSP_OTA_ENTER = 0
    const val DSP_OTA_DOWNLOAD_BOOT = 1
    const val DSP_OTA_DOWNLOAD_APP = 2
    const val DSP_OTA_EXIT = 3

    fun isCommonNotify(data: ByteArray): Boolean {
        // The size check ensures indexes 0 through 4 exist before they are read.
        if (data.size > 4) {
            if (data[0].safeToInt() == 254 && data[1].safeToInt() == 239 && data[2].safeToInt() == 255 && data[3].safeToInt() == 238) {
                // A 16-byte frame with ID 48 passes, but a 17-byte one fails, and an ID not listed
                // here, such as 17, falls through to false.
                when (data[4].safeToInt()) {
                    ID_CONNECTED_DEVICE -> {
                        return data.size == 50
                    }
                    ID_BC2_RECEIVE -> {
                        return data.size == 62
                    }
                    ID_ERROR_CODE -> {
                        return data.size == 16
                    }
                    ID_DSP_OTA_CALLBACK -> {
                        return data.size == 16
                    }
                }
            }
        }
        return false
    }

}
