/*
 * Supplies the DspUpgradeUtil by calling HelperModule.provideDspUpgradeUtil, which takes no
 * inputs, so the factory holds only the module. Each get() calls the module again through
 * provideInstance and the static proxy.
 */
package com.raldarex.chengdian.di.modules;

import com.raldarex.chengdian.helpers.DspUpgradeUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperModule_ProvideDspUpgradeUtilFactory implements Factory<DspUpgradeUtil> {
  private final HelperModule module;

  public HelperModule_ProvideDspUpgradeUtilFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public DspUpgradeUtil get() {
    return provideInstance(module);
  }

  public static DspUpgradeUtil provideInstance(HelperModule module) {
    return proxyProvideDspUpgradeUtil(module);
  }

  public static HelperModule_ProvideDspUpgradeUtilFactory create(HelperModule module) {
    return new HelperModule_ProvideDspUpgradeUtilFactory(module);
  }

  public static DspUpgradeUtil proxyProvideDspUpgradeUtil(HelperModule instance) {
    // A null result throws a NullPointerException with this message rather than reaching
    // dependents.
    return Preconditions.checkNotNull(instance.provideDspUpgradeUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
