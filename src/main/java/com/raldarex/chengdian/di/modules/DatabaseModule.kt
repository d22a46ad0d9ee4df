/*
 * Builds one Room database file named chengdian and exposes its DeviceVersionDao, which Dagger
 * takes from that same singleton database instance.
 */
package com.raldarex.chengdian.di.modules

import android.app.Application
import androidx.room.Room
import com.raldarex.chengdian.data.db.Database
import com.raldarex.chengdian.data.db.dao.DeviceVersionDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {
    @Singleton
    @Provides
    fun provideDatabase(application: Application): Database {
        return Room.databaseBuilder(application, Database::class.java, "chengdian")
            .build()
    }

    @Singleton
    @Provides
    fun provideDeviceVersionDao(db: Database): DeviceVersionDao {
        return db.deviceVersionDao()
    }
}
