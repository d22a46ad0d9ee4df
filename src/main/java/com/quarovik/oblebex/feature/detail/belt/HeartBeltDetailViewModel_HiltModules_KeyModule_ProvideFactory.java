/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean. get() boxes the value returned by
 * provide(), and create() always hands out the same factory object.
 */
package com.quarovik.oblebex.feature.detail.belt;

import dagger.internal.Factory;

public final class HeartBeltDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HeartBeltDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HeartBeltDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE once, when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    static final HeartBeltDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HeartBeltDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
