/*
 * Dagger factory for CheckAppUpgradeApi: each get takes a Retrofit from its provider and passes it
 * to ChinaApiServiceModule.provideCheckUpgradeApi.
 */
package com.quarovik.oblebex.data.di;

import com.quarovik.oblebex.data.remote.api.CheckAppUpgradeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * com.quarovik.oblebex.data.di.ChinaApiServiceModule
 */
public final class ChinaApiServiceModule_ProvideCheckUpgradeApiFactory implements Factory<CheckAppUpgradeApi> {
  private final Provider<Retrofit> retrofitProvider;

  private ChinaApiServiceModule_ProvideCheckUpgradeApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckAppUpgradeApi get() {
    return provideCheckUpgradeApi(retrofitProvider.get());
  }

  public static ChinaApiServiceModule_ProvideCheckUpgradeApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ChinaApiServiceModule_ProvideCheckUpgradeApiFactory(retrofitProvider);
  }

  public static CheckAppUpgradeApi provideCheckUpgradeApi(Retrofit retrofit) {
    // A null from the module method fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(ChinaApiServiceModule.INSTANCE.provideCheckUpgradeApi(retrofit));
  }
}
