/*
 * Builds HomePageViewModel from an Application and a LocalDataRepository, each taken from a
 * Provider. get() delegates to the static provideInstance, which asks each provider for a value on
 * every call. create wraps the providers in a new factory, while newHomePageViewModel bypasses the
 * providers and takes ready instances.
 */
package com.raldarex.chengdian.ui.viewmodel;

import android.app.Application;

import com.raldarex.chengdian.data.repository.LocalDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePageViewModel_Factory implements Factory<HomePageViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<LocalDataRepository> localDataRepositoryProvider;

  public HomePageViewModel_Factory(Provider<Application> appProvider,
      Provider<LocalDataRepository> localDataRepositoryProvider) {
    this.appProvider = appProvider;
    this.localDataRepositoryProvider = localDataRepositoryProvider;
  }

  @Override
  public HomePageViewModel get() {
    return provideInstance(appProvider, localDataRepositoryProvider);
  }

  public static HomePageViewModel provideInstance(Provider<Application> appProvider,
      Provider<LocalDataRepository> localDataRepositoryProvider) {
    return new HomePageViewModel(appProvider.get(), localDataRepositoryProvider.get());
  }

  public static HomePageViewModel_Factory create(Provider<Application> appProvider,
      Provider<LocalDataRepository> localDataRepositoryProvider) {
    return new HomePageViewModel_Factory(appProvider, localDataRepositoryProvider);
  }

  /**
   * This is a direct constructor call with no providers involved, used when both dependencies are
   * already in hand.
   */
  public static HomePageViewModel newHomePageViewModel(Application app,
      LocalDataRepository localDataRepository) {
    return new HomePageViewModel(app, localDataRepository);
  }
}
