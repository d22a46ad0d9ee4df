/*
 * Wraps DeviceVersionDao for device version records. The DAO is fetched lazily from DataBaseHelper
 * on first use. Most calls return a Single passed through applyUI.
 */
package com.raldarex.chengdian.core.data.repository

import com.raldarex.chengdian.core.data.DataBaseHelper
import com.raldarex.chengdian.core.data.dao.DeviceVersionDao
import com.raldarex.chengdian.core.data.entity.DeviceVersion
import com.raldarex.chengdian.core.ext.applyUI
import io.reactivex.Single

class LocalDataRepository {

  private val deviceVersionDao: DeviceVersionDao by lazy {
    DataBaseHelper.provideDeviceVersionDao()
  }

  fun insertDeviceVersion(device: DeviceVersion): Single<Long> {
    return deviceVersionDao.insertData(device)
      .applyUI()
  }

  fun getDeviceVersion(deviceId: Int): Single<DeviceVersion> {
    // The DAO lookup runs when the Single is subscribed. A missing row becomes an
    // IllegalStateException error, since a Single cannot emit null.
    return Single.create<DeviceVersion> { emitter ->
      val device = deviceVersionDao.getDeviceById(deviceId)
      if (device == null) {
        emitter.onError(IllegalStateException("can not find data"))
      } else {
        emitter.onSuccess(device)
      }
    }.applyUI()
  }

  /**
   * Unlike the other methods, this returns a plain Int without applyUI, so the query runs on the
   * caller's thread.
   */
  fun isNewVersionDevice(deviceId: Int, version: Int): Int {
    return deviceVersionDao.checkVerson(deviceId, version)
  }

  fun isExist(deviceId: Int): Single<Int> {
    return deviceVersionDao.isExist(deviceId)
      .applyUI()
  }

  fun updateUpgradeState(deviceId: Int): Single<Int> {
    return deviceVersionDao.updateUpgradeState(deviceId)
      .applyUI()
  }
}
