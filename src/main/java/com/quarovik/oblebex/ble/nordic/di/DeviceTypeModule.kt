/*
 * Reads the device type passed to a view model under the "deviceType" saved-state key, falling
 * back to T1 when that key holds nothing.
 */
package com.quarovik.oblebex.ble.nordic.di

import androidx.lifecycle.SavedStateHandle

import com.quarovik.oblebex.ble.api.model.BleDeviceType

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
object DeviceTypeModule {

    @Provides
    fun provideDeviceType(handle: SavedStateHandle): BleDeviceType =
        handle["deviceType"] ?: BleDeviceType.T1

}
