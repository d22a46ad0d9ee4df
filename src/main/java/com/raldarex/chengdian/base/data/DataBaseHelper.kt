/*
 * Builds the Room database named chengdian on the application context and registers the 1-to-2
 * migration. Every call constructs a new database instance, so provideDeviceVersionDao returns a
 * DAO backed by a new instance each time.
 */
package com.raldarex.chengdian.base.data

import android.content.Context

import androidx.room.Room

import com.raldarex.chengdian.base.data.dao.DeviceVersionDao
import com.raldarex.chengdian.common.BaseApplication

object DataBaseHelper {
    private const val DATABASE_NAME = "chengdian"

    fun provideDatabase(): Database {
        return Room.databaseBuilder(BaseApplication.current as Context, Database::class.java, DATABASE_NAME)
            .addMigrations(Database.MIGRATION_1_2)
            .build()
    }


    fun provideDeviceVersionDao(): DeviceVersionDao {
        return provideDatabase().deviceVersionDao()
    }

}
