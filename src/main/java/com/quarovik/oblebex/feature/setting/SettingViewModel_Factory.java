/*
 * Creates SettingViewModel for Dagger from a FlavorConfig provider. create stores the provider
 * without resolving it, and each get() fetches a config and passes it to newInstance, which calls
 * the constructor.
 */
package com.quarovik.oblebex.feature.setting;

import com.quarovik.oblebex.domain.config.FlavorConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<FlavorConfig> flavorConfigProvider;

  private SettingViewModel_Factory(Provider<FlavorConfig> flavorConfigProvider) {
    this.flavorConfigProvider = flavorConfigProvider;
  }

  @Override
  public SettingViewModel get() {
    // A new view model is built on every call, and nothing is cached here.
    return newInstance(flavorConfigProvider.get());
  }

  public static SettingViewModel_Factory create(Provider<FlavorConfig> flavorConfigProvider) {
    return new SettingViewModel_Factory(flavorConfigProvider);
  }

  public static SettingViewModel newInstance(FlavorConfig flavorConfig) {
    return new SettingViewModel(flavorConfig);
  }
}
