/*
 * Declares the hook through which Dagger fills GeometricCalcActivity's injected members.
 */
package com.quarovik.oblebex.feature.geometric;

public interface GeometricCalcActivity_GeneratedInjector {
  void injectGeometricCalcActivity(GeometricCalcActivity geometricCalcActivity);
}
