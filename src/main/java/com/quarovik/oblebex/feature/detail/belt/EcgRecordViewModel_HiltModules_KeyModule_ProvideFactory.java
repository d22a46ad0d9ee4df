/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean. get() boxes the value returned by
 * provide(), and create() hands out one shared factory object.
 */
package com.quarovik.oblebex.feature.detail.belt;

import dagger.internal.Factory;

public final class EcgRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EcgRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EcgRecordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE once, when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    static final EcgRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EcgRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
