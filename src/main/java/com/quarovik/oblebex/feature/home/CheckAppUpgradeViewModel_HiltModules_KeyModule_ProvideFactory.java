/*
 * Exposes KeyModule's map entry to Dagger as a Factory of Boolean. get() boxes the result of
 * provide(), which delegates to KeyModule.provide(), so it is always true.
 */
package com.quarovik.oblebex.feature.home;

import dagger.internal.Factory;

public final class CheckAppUpgradeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CheckAppUpgradeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CheckAppUpgradeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One shared instance is enough because the factory holds no state and create() hands out the
   * same object.
   */
  private static final class InstanceHolder {
    static final CheckAppUpgradeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckAppUpgradeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
