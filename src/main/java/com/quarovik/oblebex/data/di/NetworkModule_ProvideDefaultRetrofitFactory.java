/*
 * Dagger factory for the default Retrofit. It combines a Json instance, an OkHttpClient and an
 * InternalFlavorConfig, each taken from its own provider, by passing them to
 * NetworkModule.provideDefaultRetrofit. create stores the three providers in a new factory, and
 * the static method lets callers supply ready objects instead.
 */
package com.quarovik.oblebex.data.di;

import com.quarovik.oblebex.data.config.InternalFlavorConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * com.quarovik.oblebex.data.di.NetworkModule
 */
public final class NetworkModule_ProvideDefaultRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<InternalFlavorConfig> flavorConfigProvider;

  private NetworkModule_ProvideDefaultRetrofitFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<InternalFlavorConfig> flavorConfigProvider) {
    this.jsonProvider = jsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  @Override
  public Retrofit get() {
    // All three providers are read on every get, in parameter order; each may build a fresh
    // dependency unless its provider is scoped.
    return provideDefaultRetrofit(jsonProvider.get(), okHttpClientProvider.get(), flavorConfigProvider.get());
  }

  public static NetworkModule_ProvideDefaultRetrofitFactory create(Provider<Json> jsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<InternalFlavorConfig> flavorConfigProvider) {
    return new NetworkModule_ProvideDefaultRetrofitFactory(jsonProvider, okHttpClientProvider, flavorConfigProvider);
  }

  public static Retrofit provideDefaultRetrofit(Json json, OkHttpClient okHttpClient,
      InternalFlavorConfig flavorConfig) {
    // A null Retrofit from the module method fails here with an exception.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDefaultRetrofit(json, okHttpClient, flavorConfig));
  }
}
