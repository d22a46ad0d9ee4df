package com.quarovik.oblebex.ble.nordic.di

import androidx.lifecycle.SavedStateHandle

import com.quarovik.oblebex.ble.api.model.BleDeviceType

import dagger.Module
import dagger.Provides

@Module
object DeviceTypeModule {

    /**
     * A missing or null "deviceType" in saved state falls back to T1.
     */
    @Provides
    fun provideDeviceType(handle: SavedStateHandle): BleDeviceType =
        handle["deviceType"] ?: BleDeviceType.T1

}
