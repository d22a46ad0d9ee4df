/*
 * Reads and updates a persisted list of DFUInfo records keyed by device name through
 * AppSharePreference. Each save loads the list, edits it in memory and writes the whole list back.
 */
package com.quarovik.oblebex.core.utils

import com.quarovik.oblebex.core.model.DFUInfo

object DFUHelper {
    private const val TAG = "DFUHelper"

    fun getDFUCache(deviceName: String): DFUInfo? {
        var result: DFUInfo?  = null
        val dfuInfoList = AppSharePreference.getDFUInfoList()
        dfuInfoList.forEach {
            LogHelper.logd(TAG,"it = $it" )
            // The loop does not stop at a match, so with duplicate names the last one is returned.
            // When nothing matches, the result is null.
            if (it.deviceName == deviceName) {
                result = it
            }
        }
        return result
    }

    /**
     * 保存新的缓存
     */
    fun saveNewDFUCache(hardwareType: String, hardwareVer:String, softwareVersion: String, firmwareVersion: String = "--") {
        val dfuInfoList = AppSharePreference.getDFUInfoList()
        var isContains = false
        dfuInfoList.forEach {
            // hardwareType is matched against deviceName. Every matching entry is updated, and a
            // new entry is appended only when none matched.
            if (it.deviceName == hardwareType) {
                it.hardwareVersion = hardwareVer
                it.softwareVersion = softwareVersion
                it.firmwareVersion = firmwareVersion
                isContains = true
            }
        }
        if (!isContains){
            dfuInfoList.add(
                DFUInfo(hardwareType, hardwareVer, softwareVersion, firmwareVersion)
            )
        }
        AppSharePreference.saveDFUInfoList(dfuInfoList)
    }
}
