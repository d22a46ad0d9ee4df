/*
 * Builds DownloadRepositoryImpl objects for Dagger from the DownloadApi provider held since
 * create. Each get call asks the provider again and builds a new repository through newInstance.
 */
package com.quarovik.oblebex.data.repository;

import com.quarovik.oblebex.data.remote.api.DownloadApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadRepositoryImpl_Factory implements Factory<DownloadRepositoryImpl> {
  private final Provider<DownloadApi> downloadApiProvider;

  private DownloadRepositoryImpl_Factory(Provider<DownloadApi> downloadApiProvider) {
    this.downloadApiProvider = downloadApiProvider;
  }

  @Override
  public DownloadRepositoryImpl get() {
    return newInstance(downloadApiProvider.get());
  }

  /**
   * Each call returns a separate factory, since every factory carries its own provider instead of
   * sharing one instance.
   */
  public static DownloadRepositoryImpl_Factory create(Provider<DownloadApi> downloadApiProvider) {
    return new DownloadRepositoryImpl_Factory(downloadApiProvider);
  }

  public static DownloadRepositoryImpl newInstance(DownloadApi downloadApi) {
    return new DownloadRepositoryImpl(downloadApi);
  }
}
