/*
 * Builds BetaInviteViewModel objects for Dagger. Each get call queries the DeviceRepository
 * provider given to create and passes the result to newInstance, which runs the constructor, so
 * every call yields a new view model.
 */
package com.quarovik.oblebex.feature.betainvite;

import com.quarovik.oblebex.domain.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BetaInviteViewModel_Factory implements Factory<BetaInviteViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private BetaInviteViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public BetaInviteViewModel get() {
    return newInstance(deviceRepositoryProvider.get());
  }

  public static BetaInviteViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new BetaInviteViewModel_Factory(deviceRepositoryProvider);
  }

  /**
   * Used directly when a repository is already at hand.
   */
  public static BetaInviteViewModel newInstance(DeviceRepository deviceRepository) {
    return new BetaInviteViewModel(deviceRepository);
  }
}
