/*
 * Binds the user, device and download repository interfaces to their implementations. Each binding
 * is marked @Singleton, so every injection site of one interface shares a single implementation
 * instance for the life of the application component.
 */
package com.quarovik.oblebex.data.di

import com.quarovik.oblebex.data.repository.DeviceRepositoryImpl
import com.quarovik.oblebex.data.repository.DownloadRepositoryImpl
import com.quarovik.oblebex.data.repository.UserRepositoryImpl
import com.quarovik.oblebex.domain.repository.DeviceRepository
import com.quarovik.oblebex.domain.repository.DownloadRepository
import com.quarovik.oblebex.domain.repository.UserRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal abstract class RepositoryModule {
    @Binds
    @Singleton
    abstract fun bindUserRepository(impl: UserRepositoryImpl): UserRepository

    @Binds
    @Singleton
    abstract fun bindDeviceRepository(impl: DeviceRepositoryImpl): DeviceRepository

    @Binds
    @Singleton
    abstract fun bindDownloadRepository(impl: DownloadRepositoryImpl): DownloadRepository
}
