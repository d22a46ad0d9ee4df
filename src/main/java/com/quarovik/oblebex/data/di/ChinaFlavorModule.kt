/*
 * Binds the China configuration as the InternalFlavorConfig that the network module reads its base
 * URL from and that FlavorConfigModule exposes as FlavorConfig.
 */
package com.quarovik.oblebex.data.di

import com.quarovik.oblebex.data.config.ChinaFlavorConfig
import com.quarovik.oblebex.data.config.InternalFlavorConfig

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal abstract class ChinaFlavorModule {
    @Binds
    @Singleton
    abstract fun bindInternalFlavorConfig(config: ChinaFlavorConfig): InternalFlavorConfig
}
