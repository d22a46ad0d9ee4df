/*
 * Builds ChinaSplashViewModel for Dagger from two providers, one for the Context and one for the
 * FlavorConfig.
 */
package com.quarovik.oblebex;

import android.content.Context;

import com.quarovik.oblebex.domain.config.FlavorConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChinaSplashViewModel_Factory implements Factory<ChinaSplashViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  /**
   * Private, so instances come only from create.
   */
  private ChinaSplashViewModel_Factory(Provider<Context> contextProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    this.contextProvider = contextProvider;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  @Override
  public ChinaSplashViewModel get() {
    // Each get call asks both providers again and constructs a new view model. The factory itself
    // caches nothing.
    return newInstance(contextProvider.get(), flavorConfigProvider.get());
  }

  public static ChinaSplashViewModel_Factory create(Provider<Context> contextProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    return new ChinaSplashViewModel_Factory(contextProvider, flavorConfigProvider);
  }

  /**
   * Static path that constructs the view model from ready values. get uses it, and it can be
   * called without providers.
   */
  public static ChinaSplashViewModel newInstance(Context context, FlavorConfig flavorConfig) {
    return new ChinaSplashViewModel(context, flavorConfig);
  }
}
