/*
 * Includes BleDeviceScannerModule so any component installing this module receives its bindings.
 */
package com.quarovik.oblebex.ble.nordic.di;

import dagger.Module;

@Module(
    includes = {
      BleDeviceScannerModule.class
    }
)
public final class HiltWrapper_BleDeviceScannerModule {
}
