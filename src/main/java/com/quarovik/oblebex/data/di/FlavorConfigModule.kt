/*
 * Exposes the bound InternalFlavorConfig under its domain-facing FlavorConfig type by returning
 * the same object, so both types resolve to one configuration instance.
 */
package com.quarovik.oblebex.data.di

import com.quarovik.oblebex.data.config.InternalFlavorConfig
import com.quarovik.oblebex.domain.config.FlavorConfig

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * 配置 FlavorConfig 模块
 */
@Module
@InstallIn(SingletonComponent::class)
object FlavorConfigModule {
    @Provides
    @Singleton
    @JvmName("provideConfig\$data_chinaRelease")
    internal fun provideConfig(config: InternalFlavorConfig): FlavorConfig = config
}
