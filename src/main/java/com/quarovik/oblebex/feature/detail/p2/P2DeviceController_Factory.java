/*
 * Builds P2DeviceController objects for Dagger from two providers: the device manager and the
 * scanner. get() takes one value from each provider and passes them to newInstance, which calls
 * the controller constructor. create() is the public way to get a factory, since the constructor
 * is private.
 */
package com.quarovik.oblebex.feature.detail.p2;

import com.quarovik.oblebex.ble.api.BleDeviceManager;
import com.quarovik.oblebex.ble.api.BleDeviceScanner;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class P2DeviceController_Factory implements Factory<P2DeviceController> {
  private final Provider<BleDeviceManager> deviceManagerProvider;

  private final Provider<BleDeviceScanner> scannerProvider;

  private P2DeviceController_Factory(Provider<BleDeviceManager> deviceManagerProvider,
      Provider<BleDeviceScanner> scannerProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.scannerProvider = scannerProvider;
  }

  @Override
  public P2DeviceController get() {
    // The manager is passed first and the scanner second, matching the controller constructor;
    // each call builds a new controller.
    return newInstance(deviceManagerProvider.get(), scannerProvider.get());
  }

  public static P2DeviceController_Factory create(
      Provider<BleDeviceManager> deviceManagerProvider,
      Provider<BleDeviceScanner> scannerProvider) {
    return new P2DeviceController_Factory(deviceManagerProvider, scannerProvider);
  }

  public static P2DeviceController newInstance(BleDeviceManager deviceManager,
      BleDeviceScanner scanner) {
    return new P2DeviceController(deviceManager, scanner);
  }
}
