/*
 * Creates HighLevelDataViewModel instances for Dagger. It keeps one BleDeviceManager provider, and
 * each get() fetches a manager and passes it to the constructor through newInstance.
 */
package com.quarovik.oblebex.feature.detail.p2.highlevel;

import com.quarovik.oblebex.ble.api.BleDeviceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HighLevelDataViewModel_Factory implements Factory<HighLevelDataViewModel> {
  private final Provider<BleDeviceManager> deviceManagerProvider;

  private HighLevelDataViewModel_Factory(Provider<BleDeviceManager> deviceManagerProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
  }

  /**
   * Returns a new view model on each call, and the manager comes from the provider at that moment.
   */
  @Override
  public HighLevelDataViewModel get() {
    return newInstance(deviceManagerProvider.get());
  }

  public static HighLevelDataViewModel_Factory create(
      Provider<BleDeviceManager> deviceManagerProvider) {
    return new HighLevelDataViewModel_Factory(deviceManagerProvider);
  }

  public static HighLevelDataViewModel newInstance(BleDeviceManager deviceManager) {
    return new HighLevelDataViewModel(deviceManager);
  }
}
