/*
 * Builds DeviceRepositoryImpl objects for Dagger. create wraps a DeviceApi provider, and each get
 * call asks that provider for an API and hands it to newInstance.
 */
package com.quarovik.oblebex.data.repository;

import com.quarovik.oblebex.data.remote.api.DeviceApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceRepositoryImpl_Factory implements Factory<DeviceRepositoryImpl> {
  private final Provider<DeviceApi> deviceApiProvider;

  private DeviceRepositoryImpl_Factory(Provider<DeviceApi> deviceApiProvider) {
    this.deviceApiProvider = deviceApiProvider;
  }

  @Override
  public DeviceRepositoryImpl get() {
    return newInstance(deviceApiProvider.get());
  }

  public static DeviceRepositoryImpl_Factory create(Provider<DeviceApi> deviceApiProvider) {
    return new DeviceRepositoryImpl_Factory(deviceApiProvider);
  }

  /**
   * A static entry point that skips the provider and builds the repository from an API already
   * given.
   */
  public static DeviceRepositoryImpl newInstance(DeviceApi deviceApi) {
    return new DeviceRepositoryImpl(deviceApi);
  }
}
