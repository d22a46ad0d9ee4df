/*
 * Builds the DeviceVersionDao by passing a Database from its provider to
 * DatabaseModule.provideDeviceVersionDao. The call chain runs from get() to provideInstance to
 * proxyProvideDeviceVersionDao. This class keeps no instance, so each get() asks dbProvider for a
 * Database and calls the module again.
 */
package com.raldarex.chengdian.di.modules;

import com.raldarex.chengdian.data.db.Database;
import com.raldarex.chengdian.data.db.dao.DeviceVersionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDeviceVersionDaoFactory implements Factory<DeviceVersionDao> {
  private final DatabaseModule module;

  private final Provider<Database> dbProvider;

  public DatabaseModule_ProvideDeviceVersionDaoFactory(DatabaseModule module,
      Provider<Database> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DeviceVersionDao get() {
    return provideInstance(module, dbProvider);
  }

  public static DeviceVersionDao provideInstance(DatabaseModule module,
      Provider<Database> dbProvider) {
    // Whether repeated calls see the same Database is decided by dbProvider, not here.
    return proxyProvideDeviceVersionDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideDeviceVersionDaoFactory create(DatabaseModule module,
      Provider<Database> dbProvider) {
    return new DatabaseModule_ProvideDeviceVersionDaoFactory(module, dbProvider);
  }

  public static DeviceVersionDao proxyProvideDeviceVersionDao(DatabaseModule instance,
      Database db) {
    // A null DAO throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideDeviceVersionDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
