/*
 * Hilt entry point that exposes the device, download and user repositories from the singleton
 * component, for code that cannot receive them through constructor injection.
 */
package com.quarovik.oblebex.core.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import com.quarovik.oblebex.domain.repository.DeviceRepository
import com.quarovik.oblebex.domain.repository.DownloadRepository
import com.quarovik.oblebex.domain.repository.UserRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RepositoryEntryPoint {
    fun deviceRepository(): DeviceRepository

    fun downloadRepository(): DownloadRepository

    fun userRepository(): UserRepository
}
