/*
 * Builds HeartBeltDetailViewModel objects for Dagger from one provider of the device manager.
 * get() pulls the manager and passes it to newInstance, and create() wraps a given provider in a
 * new factory.
 */
package com.quarovik.oblebex.feature.detail.belt;

import com.quarovik.oblebex.ble.api.BleDeviceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HeartBeltDetailViewModel_Factory implements Factory<HeartBeltDetailViewModel> {
  private final Provider<BleDeviceManager> deviceManagerProvider;

  private HeartBeltDetailViewModel_Factory(Provider<BleDeviceManager> deviceManagerProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public HeartBeltDetailViewModel get() {
    return newInstance(deviceManagerProvider.get());
  }

  public static HeartBeltDetailViewModel_Factory create(
      Provider<BleDeviceManager> deviceManagerProvider) {
    return new HeartBeltDetailViewModel_Factory(deviceManagerProvider);
  }

  /**
   * Builds the view model directly when a device manager is already at hand, without a provider.
   */
  public static HeartBeltDetailViewModel newInstance(BleDeviceManager deviceManager) {
    return new HeartBeltDetailViewModel(deviceManager);
  }
}
