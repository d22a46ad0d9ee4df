/*
 * Binds the app-upgrade repository interface to its implementation as a scoped binding, so every
 * place that asks for CheckAppUpgradeRepository gets one shared CheckAppUpgradeRepositoryImpl.
 */
package com.quarovik.oblebex.data.di

import com.quarovik.oblebex.data.repository.CheckAppUpgradeRepositoryImpl
import com.quarovik.oblebex.domain.repository.CheckAppUpgradeRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal abstract class ChinaRepositoryModule {
    @Binds
    @Singleton
    abstract fun bindCheckUpgradeRepository(impl: CheckAppUpgradeRepositoryImpl): CheckAppUpgradeRepository
}
