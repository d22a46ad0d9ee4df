/*
 * Creates T6GeometricCalcViewModel for Dagger. The view model takes no dependencies, so one
 * shared, stateless factory serves every request.
 */
package com.quarovik.oblebex.feature.geometric.t6;

import dagger.internal.Factory;

public final class T6GeometricCalcViewModel_Factory implements Factory<T6GeometricCalcViewModel> {
  @Override
  public T6GeometricCalcViewModel get() {
    return newInstance();
  }

  public static T6GeometricCalcViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static T6GeometricCalcViewModel newInstance() {
    return new T6GeometricCalcViewModel();
  }

  /**
   * Holder idiom: INSTANCE is built the first time create() reads it, and JVM class initialization
   * makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final T6GeometricCalcViewModel_Factory INSTANCE = new T6GeometricCalcViewModel_Factory();
  }
}
