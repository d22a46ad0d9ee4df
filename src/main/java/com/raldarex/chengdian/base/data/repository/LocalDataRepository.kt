/*
 * Gives access to stored device-version rows through a DAO that is fetched from the database
 * helper on first use. Most methods return a Single passed through applyUI, but the version check
 * returns its Int directly, so its query runs on the calling thread.
 */
package com.raldarex.chengdian.base.data.repository

import com.raldarex.chengdian.base.data.DataBaseHelper
import com.raldarex.chengdian.base.data.dao.DeviceVersionDao
import com.raldarex.chengdian.base.data.entity.DeviceVersion
import com.tlz.andbase.applyUI
import io.reactivex.Single

class LocalDataRepository {

    private val deviceVersionDao: DeviceVersionDao by lazy { DataBaseHelper.provideDeviceVersionDao() }

    fun insertDeviceVersion(device: DeviceVersion): Single<Long> =
        deviceVersionDao.insertData(device).applyUI()

    fun getDeviceVersion(deviceId: Int): Single<DeviceVersion> {
        // The lookup runs at subscription time, not when this method is called. A missing row
        // becomes an error signal, so subscribers must handle onError instead of checking for
        // null.
        return Single.create<DeviceVersion> {
            val deviceVersion: DeviceVersion? = deviceVersionDao.getDeviceById(deviceId)
            if (deviceVersion == null) {
                it.onError(IllegalStateException("can not find data"))
            } else {
                it.onSuccess(deviceVersion)
            }
        }.applyUI()
    }

    /**
     * The DAO result is returned as is, with no Single or applyUI wrapping.
     */
    fun isNewVersionDevice(deviceId: Int,version:Int):Int{
        return deviceVersionDao.checkVerson(deviceId,version)
    }

    fun isExist(deviceId: Int): Single<Int> {
        return deviceVersionDao.isExist(deviceId).applyUI()
    }

    fun updateUpgradeState(deviceId: Int): Single<Int> {
        return deviceVersionDao.updateUpgradeState(deviceId).applyUI()
    }

}
