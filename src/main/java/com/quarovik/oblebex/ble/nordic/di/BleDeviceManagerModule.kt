/*
 * Supplies each view model's BleDeviceManager by asking BleDeviceManagerRepository to get or
 * create one for the BleDeviceType that DeviceTypeModule resolves from the view model's saved
 * state.
 */
package com.quarovik.oblebex.ble.nordic.di

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
internal object BleDeviceManagerModule {

    @Provides
    fun provideDeviceManager(
        repository: BleDeviceManagerRepository,
        deviceType: BleDeviceType
    ): BleDeviceManager = repository.getOrCreate(deviceType)

}
