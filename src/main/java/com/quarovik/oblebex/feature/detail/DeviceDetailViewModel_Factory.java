/*
 * Builds DeviceDetailViewModel objects for Dagger. The factory keeps three providers. Each get()
 * call asks every provider for its dependency and hands the three to newInstance, which runs the
 * view model constructor. Callers obtain the factory through create(), since the constructor is
 * private.
 */
package com.quarovik.oblebex.feature.detail;

import com.quarovik.oblebex.ble.api.BleDeviceManager;
import com.quarovik.oblebex.domain.repository.DeviceRepository;
import com.quarovik.oblebex.domain.usecase.StartDfuUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceDetailViewModel_Factory implements Factory<DeviceDetailViewModel> {
  private final Provider<BleDeviceManager> deviceManagerProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<StartDfuUseCase> dfuUpgradeProvider;

  private DeviceDetailViewModel_Factory(Provider<BleDeviceManager> deviceManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<StartDfuUseCase> dfuUpgradeProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dfuUpgradeProvider = dfuUpgradeProvider;
  }

  @Override
  public DeviceDetailViewModel get() {
    // A new view model is built on every call. Whether the device manager, repository and use case
    // are shared objects depends on how each provider is bound, not on this class.
    return newInstance(deviceManagerProvider.get(), deviceRepositoryProvider.get(), dfuUpgradeProvider.get());
  }

  public static DeviceDetailViewModel_Factory create(
      Provider<BleDeviceManager> deviceManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<StartDfuUseCase> dfuUpgradeProvider) {
    return new DeviceDetailViewModel_Factory(deviceManagerProvider, deviceRepositoryProvider, dfuUpgradeProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already available, without going
   * through the providers.
   */
  public static DeviceDetailViewModel newInstance(BleDeviceManager deviceManager,
      DeviceRepository deviceRepository, StartDfuUseCase dfuUpgrade) {
    return new DeviceDetailViewModel(deviceManager, deviceRepository, dfuUpgrade);
  }
}
