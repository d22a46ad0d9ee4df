/*
 * Builds the app's Room database file "chengdian" and hands out its DeviceVersion DAO.
 */
package com.raldarex.chengdian.core.data

import androidx.room.Room
import com.raldarex.chengdian.core.CoreModule
import com.raldarex.chengdian.core.data.dao.DeviceVersionDao

object DataBaseHelper {

    private const val DATABASE_NAME = "chengdian"

    /**
     * CoreModule.application must be set before this runs, and each call runs the builder again.
     */
    fun provideDatabase(): Database = Room
        .databaseBuilder(
            CoreModule.application,
            Database::class.java, DATABASE_NAME
        )
        .build()

    fun provideDeviceVersionDao(): DeviceVersionDao = provideDatabase()
        .deviceVersionDao()
}
