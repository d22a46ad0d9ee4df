/*
 * Dagger factory for the download Retrofit: each get passes an OkHttpClient and an
 * InternalFlavorConfig from their providers to NetworkModule.provideDownloadRetrofit. A null
 * result fails with an exception.
 */
package com.quarovik.oblebex.data.di;

import com.quarovik.oblebex.data.config.InternalFlavorConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * com.quarovik.oblebex.data.di.NetworkModule
 */
public final class NetworkModule_ProvideDownloadRetrofitFactory implements Factory<Retrofit> {
  /**
   * Typed only as OkHttpClient, so the provider given to create decides which client backs the
   * download Retrofit.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<InternalFlavorConfig> flavorConfigProvider;

  private NetworkModule_ProvideDownloadRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<InternalFlavorConfig> flavorConfigProvider) {
    this.clientProvider = clientProvider;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on every get, client first, then config.
    return provideDownloadRetrofit(clientProvider.get(), flavorConfigProvider.get());
  }

  public static NetworkModule_ProvideDownloadRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<InternalFlavorConfig> flavorConfigProvider) {
    return new NetworkModule_ProvideDownloadRetrofitFactory(clientProvider, flavorConfigProvider);
  }

  public static Retrofit provideDownloadRetrofit(OkHttpClient client,
      InternalFlavorConfig flavorConfig) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDownloadRetrofit(client, flavorConfig));
  }
}
