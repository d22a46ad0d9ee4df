/*
 * Builds the Database by handing the Application from its provider to
 * DatabaseModule.provideDatabase. get(), provideInstance and proxyProvideDatabase form one chain,
 * each a thin step over the next. Nothing is cached here, so every get() calls the module again.
 */
package com.raldarex.chengdian.di.modules;

import android.app.Application;

import com.raldarex.chengdian.data.db.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<Database> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseModule_ProvideDatabaseFactory(DatabaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Database get() {
    return provideInstance(module, applicationProvider);
  }

  public static Database provideInstance(DatabaseModule module,
      Provider<Application> applicationProvider) {
    // The Application is fetched only when a Database is asked for, not when the factory is made.
    return proxyProvideDatabase(module, applicationProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(DatabaseModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(module, applicationProvider);
  }

  public static Database proxyProvideDatabase(DatabaseModule instance, Application application) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
