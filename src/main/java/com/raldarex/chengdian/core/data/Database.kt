/*
 * Declares the Room schema: a single DeviceVersion table at version 1, reached through
 * deviceVersionDao.
 */
package com.raldarex.chengdian.core.data

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raldarex.chengdian.core.data.dao.DeviceVersionDao
import com.raldarex.chengdian.core.data.entity.DeviceVersion

/**
 * exportSchema = false stops Room from writing a schema file for this version.
 */
@androidx.room.Database(
    entities = [DeviceVersion::class],
    version = 1,
    exportSchema = false,
)
abstract class Database : RoomDatabase() {
    abstract fun deviceVersionDao(): DeviceVersionDao

    companion object {
        /**
         * 迁移 1 -> 2
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
    }
}
