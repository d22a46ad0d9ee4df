/*
 * Dagger factory that exposes the domain FlavorConfig by handing an InternalFlavorConfig from its
 * provider to FlavorConfigModule. Code that depends on the domain interface thus receives whatever
 * that module derives from the data-layer config. Each get asks the provider again; whether that
 * returns a shared object depends on how the provider is scoped.
 */
package com.quarovik.oblebex.data.di;

import com.quarovik.oblebex.data.config.InternalFlavorConfig;
import com.quarovik.oblebex.domain.config.FlavorConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * com.quarovik.oblebex.data.di.FlavorConfigModule
 */
public final class FlavorConfigModule_ProvideConfig$data_chinaReleaseFactory implements Factory<FlavorConfig> {
  private final Provider<InternalFlavorConfig> configProvider;

  private FlavorConfigModule_ProvideConfig$data_chinaReleaseFactory(
      Provider<InternalFlavorConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public FlavorConfig get() {
    return provideConfig$data_chinaRelease(configProvider.get());
  }

  public static FlavorConfigModule_ProvideConfig$data_chinaReleaseFactory create(
      Provider<InternalFlavorConfig> configProvider) {
    return new FlavorConfigModule_ProvideConfig$data_chinaReleaseFactory(configProvider);
  }

  public static FlavorConfig provideConfig$data_chinaRelease(InternalFlavorConfig config) {
    // Rejects a null result from the module method with an exception.
    return Preconditions.checkNotNullFromProvides(FlavorConfigModule.INSTANCE.provideConfig$data_chinaRelease(config));
  }
}
