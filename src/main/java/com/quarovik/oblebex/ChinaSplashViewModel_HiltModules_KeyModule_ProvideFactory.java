/*
 * Shared Dagger factory whose get returns KeyModule.provide's Boolean on every call.
 */
package com.quarovik.oblebex;

import dagger.internal.Factory;

public final class ChinaSplashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChinaSplashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChinaSplashViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class, so the single instance is created only when create first touches it.
   */
  private static final class InstanceHolder {
    static final ChinaSplashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChinaSplashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
