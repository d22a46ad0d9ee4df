/*
 * Dagger factory for DownloadApi: each get pulls a Retrofit from the supplied provider and hands
 * it to ApiServiceModule.provideDownloadApi.
 */
package com.quarovik.oblebex.data.di;

import com.quarovik.oblebex.data.remote.api.DownloadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * com.quarovik.oblebex.data.di.ApiServiceModule
 */
public final class ApiServiceModule_ProvideDownloadApiFactory implements Factory<DownloadApi> {
  private final Provider<Retrofit> retrofitProvider;

  private ApiServiceModule_ProvideDownloadApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DownloadApi get() {
    return provideDownloadApi(retrofitProvider.get());
  }

  public static ApiServiceModule_ProvideDownloadApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceModule_ProvideDownloadApiFactory(retrofitProvider);
  }

  public static DownloadApi provideDownloadApi(Retrofit retrofit) {
    // The module result is checked for null here, so a null from the module method fails at
    // injection time instead of reaching the class that asked for DownloadApi.
    return Preconditions.checkNotNullFromProvides(ApiServiceModule.INSTANCE.provideDownloadApi(retrofit));
  }
}
