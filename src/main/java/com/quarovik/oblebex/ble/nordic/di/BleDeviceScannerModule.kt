/*
 * Binds BleDeviceScannerImpl as the BleDeviceScanner; the Singleton scope means every injection
 * point in the singleton component shares one scanner instance.
 */
package com.quarovik.oblebex.ble.nordic.di

import com.quarovik.oblebex.ble.api.BleDeviceScanner
import com.quarovik.oblebex.ble.nordic.impl.scanner.BleDeviceScannerImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal abstract class BleDeviceScannerModule {

    @Binds
    @Singleton
    abstract fun provideBleDeviceScanner(impl: BleDeviceScannerImpl): BleDeviceScanner

}
