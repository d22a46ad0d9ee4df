/*
 * Creates CheckAppUpgradeViewModel for Dagger. Each get() call asks the stored Provider for a
 * CheckAppUpgradeRepository and passes it to newInstance, so the repository is resolved per view
 * model rather than once when the factory is built.
 */
package com.quarovik.oblebex.feature.home;

import com.quarovik.oblebex.domain.repository.CheckAppUpgradeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckAppUpgradeViewModel_Factory implements Factory<CheckAppUpgradeViewModel> {
  /**
   * The Provider is kept instead of a repository, so the repository binding's scope decides
   * whether view models share one.
   */
  private final Provider<CheckAppUpgradeRepository> repositoryProvider;

  private CheckAppUpgradeViewModel_Factory(
      Provider<CheckAppUpgradeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckAppUpgradeViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static CheckAppUpgradeViewModel_Factory create(
      Provider<CheckAppUpgradeRepository> repositoryProvider) {
    return new CheckAppUpgradeViewModel_Factory(repositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository; it bypasses the provider entirely.
   */
  public static CheckAppUpgradeViewModel newInstance(CheckAppUpgradeRepository repository) {
    return new CheckAppUpgradeViewModel(repository);
  }
}
