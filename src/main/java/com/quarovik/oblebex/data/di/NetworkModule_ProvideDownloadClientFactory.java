/*
 * Dagger factory for the download OkHttpClient: each get takes a DownloadInterceptor from its
 * provider and passes it to NetworkModule.provideDownloadClient. A null result fails with an
 * exception.
 */
package com.quarovik.oblebex.data.di;

import com.quarovik.oblebex.data.remote.interceptor.DownloadInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * com.quarovik.oblebex.data.di.NetworkModule
 */
public final class NetworkModule_ProvideDownloadClientFactory implements Factory<OkHttpClient> {
  private final Provider<DownloadInterceptor> interceptorProvider;

  private NetworkModule_ProvideDownloadClientFactory(
      Provider<DownloadInterceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched anew on each get, so a separate client per call gets its own
    // interceptor unless the provider is scoped.
    return provideDownloadClient(interceptorProvider.get());
  }

  public static NetworkModule_ProvideDownloadClientFactory create(
      Provider<DownloadInterceptor> interceptorProvider) {
    return new NetworkModule_ProvideDownloadClientFactory(interceptorProvider);
  }

  public static OkHttpClient provideDownloadClient(DownloadInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDownloadClient(interceptor));
  }
}
