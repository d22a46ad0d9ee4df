package com.raldarex.chengdian.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raldarex.chengdian.core.data.entity.DeviceVersion
import io.reactivex.Single

/**
 * <pre>
 * description: 设备升级 DAO
 * </pre>
 */
@Dao
interface DeviceVersionDao {

    /**
     * 插入数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(data: DeviceVersion): Single<Long>

    /**
     * 根据 deviceId 获取设备
     */
    @Query("SELECT * FROM DeviceVersion WHERE deviceId = :deviceId")
    fun getDeviceById(deviceId: Int): DeviceVersion

    /**
     * 比较已连接模组的版本和数据库中的版本
     * @param deviceId 设备id
     * @param version 连接的设备的版本
     * @return 返回 0：数据库版本不小于连接版本 | 1：数据库版本小于连接版本
     */
    @Query("SELECT count(1) from DeviceVersion where deviceId = :deviceId and version < :version")
    fun checkVerson(deviceId: Int, version: Int): Int

    /**
     * 判断是否存在设备
     * @return 返回 0：没有 | 1：已存在
     */
    @Query("select count(1) from DeviceVersion where deviceId =:deviceId")
    fun isExist(deviceId: Int): Single<Int>

    /**
     * 修改数据库设备的升级标志
     */
    @Query("UPDATE DeviceVersion set isUpdate=0 where deviceId = :deviceId")
    fun updateUpgradeState(deviceId: Int): Single<Int>

}
