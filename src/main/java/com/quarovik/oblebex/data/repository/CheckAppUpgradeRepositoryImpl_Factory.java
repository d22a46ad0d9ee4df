/*
 * Builds CheckAppUpgradeRepositoryImpl objects for Dagger from two providers, one for the Android
 * Context and one for the upgrade API. create stores both providers. Each get call pulls a value
 * from each of them and passes the pair to newInstance, which runs the constructor, so every call
 * yields a new repository.
 */
package com.quarovik.oblebex.data.repository;

import android.content.Context;

import com.quarovik.oblebex.data.remote.api.CheckAppUpgradeApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckAppUpgradeRepositoryImpl_Factory implements Factory<CheckAppUpgradeRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CheckAppUpgradeApi> apiProvider;

  private CheckAppUpgradeRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<CheckAppUpgradeApi> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CheckAppUpgradeRepositoryImpl get() {
    // The context is fetched before the API, and both are fetched again on every call.
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static CheckAppUpgradeRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<CheckAppUpgradeApi> apiProvider) {
    return new CheckAppUpgradeRepositoryImpl_Factory(contextProvider, apiProvider);
  }

  public static CheckAppUpgradeRepositoryImpl newInstance(Context context,
      CheckAppUpgradeApi api) {
    return new CheckAppUpgradeRepositoryImpl(context, api);
  }
}
