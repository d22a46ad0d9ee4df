/*
 * Builds LocalDataRepository instances for Dagger. Each get() asks the held DeviceVersionDao
 * provider for a DAO and passes it to a new repository, so every call constructs a fresh instance.
 */
package com.raldarex.chengdian.data.repository;

import com.raldarex.chengdian.data.db.dao.DeviceVersionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataRepository_Factory implements Factory<LocalDataRepository> {
  private final Provider<DeviceVersionDao> deviceVersionDaoProvider;

  public LocalDataRepository_Factory(Provider<DeviceVersionDao> deviceVersionDaoProvider) {
    this.deviceVersionDaoProvider = deviceVersionDaoProvider;
  }

  @Override
  public LocalDataRepository get() {
    return provideInstance(deviceVersionDaoProvider);
  }

  public static LocalDataRepository provideInstance(
      Provider<DeviceVersionDao> deviceVersionDaoProvider) {
    // The DAO is taken from the provider only here, when a repository is built, not when the
    // factory is created.
    return new LocalDataRepository(deviceVersionDaoProvider.get());
  }

  public static LocalDataRepository_Factory create(
      Provider<DeviceVersionDao> deviceVersionDaoProvider) {
    return new LocalDataRepository_Factory(deviceVersionDaoProvider);
  }

  /**
   * Builds a repository directly from a DAO the caller already holds, bypassing providers.
   */
  public static LocalDataRepository newLocalDataRepository(DeviceVersionDao deviceVersionDao) {
    return new LocalDataRepository(deviceVersionDao);
  }
}
