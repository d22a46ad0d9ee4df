/*
 * Dagger factory for the default OkHttpClient: each get calls NetworkModule.provideDefaultClient
 * and rejects a null result. With no inputs, create shares one holder instance.
 */
package com.quarovik.oblebex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * com.quarovik.oblebex.data.di.NetworkModule
 */
public final class NetworkModule_ProvideDefaultClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideDefaultClient();
  }

  public static NetworkModule_ProvideDefaultClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideDefaultClient() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDefaultClient());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideDefaultClientFactory INSTANCE = new NetworkModule_ProvideDefaultClientFactory();
  }
}
