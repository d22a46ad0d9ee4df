/*
 * Exposes KeyModule's map entry to Dagger as a Factory of Boolean. get() boxes the result of
 * provide(), which delegates to KeyModule.provide(), so it is always true.
 */
package com.quarovik.oblebex.feature.home;

import dagger.internal.Factory;

public final class AppUpgradeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppUpgradeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppUpgradeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One shared instance is enough because the factory holds no state and create() hands out the
   * same object.
   */
  private static final class InstanceHolder {
    static final AppUpgradeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppUpgradeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
