/*
 * Creates P2DfuViewModel instances from three providers. Each get() fetches a device manager, a
 * device repository and a StartDfuUseCase, then calls the constructor through newInstance.
 */
package com.quarovik.oblebex.feature.detail.p2.dfu;

import com.quarovik.oblebex.ble.api.BleDeviceManager;
import com.quarovik.oblebex.domain.repository.DeviceRepository;
import com.quarovik.oblebex.domain.usecase.StartDfuUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class P2DfuViewModel_Factory implements Factory<P2DfuViewModel> {
  private final Provider<BleDeviceManager> deviceManagerProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<StartDfuUseCase> startDfuProvider;

  private P2DfuViewModel_Factory(Provider<BleDeviceManager> deviceManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<StartDfuUseCase> startDfuProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.startDfuProvider = startDfuProvider;
  }

  /**
   * Returns a fresh view model on each call, with dependencies fetched at that moment.
   */
  @Override
  public P2DfuViewModel get() {
    return newInstance(deviceManagerProvider.get(), deviceRepositoryProvider.get(), startDfuProvider.get());
  }

  public static P2DfuViewModel_Factory create(Provider<BleDeviceManager> deviceManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<StartDfuUseCase> startDfuProvider) {
    return new P2DfuViewModel_Factory(deviceManagerProvider, deviceRepositoryProvider, startDfuProvider);
  }

  /**
   * The order of parameters must follow the P2DfuViewModel constructor.
   */
  public static P2DfuViewModel newInstance(BleDeviceManager deviceManager,
      DeviceRepository deviceRepository, StartDfuUseCase startDfu) {
    return new P2DfuViewModel(deviceManager, deviceRepository, startDfu);
  }
}
