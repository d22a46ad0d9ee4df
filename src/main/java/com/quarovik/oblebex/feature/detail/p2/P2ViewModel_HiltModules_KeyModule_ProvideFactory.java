/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean. get() boxes the value returned by
 * provide(), and create() returns one shared factory.
 */
package com.quarovik.oblebex.feature.detail.p2;

import dagger.internal.Factory;

public final class P2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static P2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return P2ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final P2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new P2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
