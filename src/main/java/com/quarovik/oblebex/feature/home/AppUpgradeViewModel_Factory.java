/*
 * Creates AppUpgradeViewModel for Dagger. Each get() call asks the stored Provider for a
 * DownloadRepository and passes it to newInstance, so the repository is resolved per view model
 * rather than once when the factory is built.
 */
package com.quarovik.oblebex.feature.home;

import com.quarovik.oblebex.domain.repository.DownloadRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppUpgradeViewModel_Factory implements Factory<AppUpgradeViewModel> {
  /**
   * The Provider is kept instead of a repository, so the repository binding's scope decides
   * whether view models share one.
   */
  private final Provider<DownloadRepository> downloadRepositoryProvider;

  private AppUpgradeViewModel_Factory(Provider<DownloadRepository> downloadRepositoryProvider) {
    this.downloadRepositoryProvider = downloadRepositoryProvider;
  }

  @Override
  public AppUpgradeViewModel get() {
    return newInstance(downloadRepositoryProvider.get());
  }

  public static AppUpgradeViewModel_Factory create(
      Provider<DownloadRepository> downloadRepositoryProvider) {
    return new AppUpgradeViewModel_Factory(downloadRepositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository; it bypasses the provider entirely.
   */
  public static AppUpgradeViewModel newInstance(DownloadRepository downloadRepository) {
    return new AppUpgradeViewModel(downloadRepository);
  }
}
