/*
 * Keeps a per-model cache of hardware, software and firmware versions in AppSharePreference, keyed
 * by deviceName. getDFUCache reads the stored list, and saveNewDFUCache rewrites the whole list
 * after updating or adding one entry.
 */
package com.raldarex.chengdian.helpers

import com.raldarex.chengdian.base.utils.AppSharePreference
import com.raldarex.chengdian.data.db.entity.DFUInfo
import com.raldarex.chengdian.utils.getDFUInfoList
import com.raldarex.chengdian.utils.saveDFUInfoList

object DFUHelper {

    private const val TAG = "DFUHelper"

    // 从本地保存中获取DFU信息
    fun getDFUCache(deviceName: String): DFUInfo? {
        val dfuList = AppSharePreference.getDFUInfoList()

        var apiInfo: DFUInfo? = null

        // Scans the full list, so with duplicate names the last match wins; the result is null
        // when no name matches.
        dfuList.forEach {
            LogHelper.logd(TAG, "it = $it")
            if (it.deviceName == deviceName) {
                apiInfo = it;
            }
        }
        return apiInfo;
    }

    fun saveNewDFUCache(
        hardwareType: String,
        hardwareVer: String,
        softwareVersion: String,
        firmwareVersion: String = "--"
    ) {
        // Matching entries are mutated in place and kept, so the list grows only when the index
        // check below finds no match.
        val dfuList = AppSharePreference.getDFUInfoList().map {
            val map = it
            //名称（型号）相同就替换硬件版本、软件版本、固件版本
            if (it.deviceName == hardwareType) {
                map.hardwareVersion = hardwareVer
                map.softwareVersion = softwareVersion
                map.firmwareVersion = firmwareVersion
            }
            map
        }.toMutableList()

        //名称（型号）不存在就添加到列表
        val index = dfuList.indexOfFirst {
            it.deviceName == hardwareType
        }
        if (index == -1) {
            dfuList.add(DFUInfo(hardwareType, hardwareVer, softwareVersion, firmwareVersion))
        }
        AppSharePreference.saveDFUInfoList(dfuList)
    }

}
