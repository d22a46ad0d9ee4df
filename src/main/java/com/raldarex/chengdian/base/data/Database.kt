/*
 * Declares the Room schema at version 2 with one entity and exposes its DAO. The 1-to-2 migration
 * has an empty body, so an upgrade runs no SQL before Room checks the schema.
 */
package com.raldarex.chengdian.base.data

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.raldarex.chengdian.base.data.dao.DeviceVersionDao

@androidx.room.Database(entities = [DeviceVersionEntity::class,], version = 2, exportSchema = true)
abstract class Database : RoomDatabase() {

    abstract fun deviceVersionDao(): DeviceVersionDao

    companion object {
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {

            }
        }
    }

}
