/*
 * Dagger factory for the KeyModule marker. get() boxes the constant from KeyModule.provide(), and
 * create() returns one shared instance that holds no state.
 */
package com.quarovik.oblebex.feature.detail.p2.dfu;

import dagger.internal.Factory;

public final class P2DfuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static P2DfuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return P2DfuViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building the shared instance until create() first runs, and Java class
   * initialization makes that step thread-safe.
   */
  private static final class InstanceHolder {
    static final P2DfuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new P2DfuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
