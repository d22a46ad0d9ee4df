/*
 * Builds P2DfuCoordinator instances for Dagger. create() stores four providers, and each get()
 * asks every provider for a value in constructor order and passes them to newInstance, which calls
 * the constructor. The factory keeps no instance of its own, so whether coordinators share their
 * dependencies depends on how the providers are scoped.
 */
package com.quarovik.oblebex.feature.detail.p2.dfu;

import com.quarovik.oblebex.ble.api.BleDeviceManager;
import com.quarovik.oblebex.domain.repository.DeviceRepository;
import com.quarovik.oblebex.domain.usecase.StartDfuUseCase;
import com.quarovik.oblebex.feature.detail.p2.P2DeviceController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class P2DfuCoordinator_Factory implements Factory<P2DfuCoordinator> {
  private final Provider<BleDeviceManager> deviceManagerProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<P2DeviceController> deviceControllerProvider;

  /**
   * Supplies the StartDfuUseCase that becomes the constructor's fourth argument.
   */
  private final Provider<StartDfuUseCase> dfuUpgradeProvider;

  private P2DfuCoordinator_Factory(Provider<BleDeviceManager> deviceManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<P2DeviceController> deviceControllerProvider,
      Provider<StartDfuUseCase> dfuUpgradeProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.dfuUpgradeProvider = dfuUpgradeProvider;
  }

  /**
   * Builds a new coordinator on every call, since nothing is cached here.
   */
  @Override
  public P2DfuCoordinator get() {
    return newInstance(deviceManagerProvider.get(), deviceRepositoryProvider.get(), deviceControllerProvider.get(), dfuUpgradeProvider.get());
  }

  public static P2DfuCoordinator_Factory create(
      Provider<BleDeviceManager> deviceManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<P2DeviceController> deviceControllerProvider,
      Provider<StartDfuUseCase> dfuUpgradeProvider) {
    return new P2DfuCoordinator_Factory(deviceManagerProvider, deviceRepositoryProvider, deviceControllerProvider, dfuUpgradeProvider);
  }

  /**
   * Argument order must match the P2DfuCoordinator constructor: device manager, repository,
   * controller, then use case.
   */
  public static P2DfuCoordinator newInstance(BleDeviceManager deviceManager,
      DeviceRepository deviceRepository, P2DeviceController deviceController,
      StartDfuUseCase startDfuUseCase) {
    return new P2DfuCoordinator(deviceManager, deviceRepository, deviceController, startDfuUseCase);
  }
}
