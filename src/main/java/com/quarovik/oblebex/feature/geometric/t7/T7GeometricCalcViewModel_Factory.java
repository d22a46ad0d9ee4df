/*
 * Creates T7GeometricCalcViewModel for Dagger. The view model takes no dependencies, so one
 * shared, stateless factory serves every request.
 */
package com.quarovik.oblebex.feature.geometric.t7;

import dagger.internal.Factory;

public final class T7GeometricCalcViewModel_Factory implements Factory<T7GeometricCalcViewModel> {
  @Override
  public T7GeometricCalcViewModel get() {
    return newInstance();
  }

  public static T7GeometricCalcViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static T7GeometricCalcViewModel newInstance() {
    return new T7GeometricCalcViewModel();
  }

  /**
   * Holder idiom: INSTANCE is built the first time create() reads it, and JVM class initialization
   * makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final T7GeometricCalcViewModel_Factory INSTANCE = new T7GeometricCalcViewModel_Factory();
  }
}
