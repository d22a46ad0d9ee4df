/*
 * Builds ScanViewModel instances for Dagger from two providers, a BLE scanner and a device
 * manager. create only stores the providers, and each get() resolves both and hands them to
 * newInstance, which calls the constructor.
 */
package com.quarovik.oblebex.feature.scan;

import com.quarovik.oblebex.ble.api.BleDeviceManager;
import com.quarovik.oblebex.ble.api.BleDeviceScanner;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanViewModel_Factory implements Factory<ScanViewModel> {
  private final Provider<BleDeviceScanner> scannerProvider;

  private final Provider<BleDeviceManager> deviceManagerProvider;

  private ScanViewModel_Factory(Provider<BleDeviceScanner> scannerProvider,
      Provider<BleDeviceManager> deviceManagerProvider) {
    this.scannerProvider = scannerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public ScanViewModel get() {
    // Java evaluates the arguments left to right, so the scanner is fetched before the device
    // manager, and each call builds a new view model.
    return newInstance(scannerProvider.get(), deviceManagerProvider.get());
  }

  public static ScanViewModel_Factory create(Provider<BleDeviceScanner> scannerProvider,
      Provider<BleDeviceManager> deviceManagerProvider) {
    return new ScanViewModel_Factory(scannerProvider, deviceManagerProvider);
  }

  public static ScanViewModel newInstance(BleDeviceScanner scanner,
      BleDeviceManager deviceManager) {
    return new ScanViewModel(scanner, deviceManager);
  }
}
