/*
 * Dagger factory for the HighLevelDataViewModel marker entry. get() boxes the constant from
 * KeyModule.provide(), and create() always returns the same instance, which holds no state.
 */
package com.quarovik.oblebex.feature.detail.p2.highlevel;

import dagger.internal.Factory;

public final class HighLevelDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HighLevelDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HighLevelDataViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The shared instance is built lazily the first time create() reaches this holder, under the
   * thread safety of class initialization.
   */
  private static final class InstanceHolder {
    static final HighLevelDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HighLevelDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
