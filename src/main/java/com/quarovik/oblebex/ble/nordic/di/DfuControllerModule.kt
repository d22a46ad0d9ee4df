/*
 * Binds NordicDfuController as the DfuController; the Singleton scope means every class injecting
 * DfuController shares one instance held by the singleton component.
 */
package com.quarovik.oblebex.ble.nordic.di

import com.quarovik.oblebex.ble.api.DfuController
import com.quarovik.oblebex.ble.nordic.impl.dfu.NordicDfuController

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal abstract class DfuControllerModule {

    @Binds
    @Singleton
    abstract fun provideDfuController(impl: NordicDfuController): DfuController

}
