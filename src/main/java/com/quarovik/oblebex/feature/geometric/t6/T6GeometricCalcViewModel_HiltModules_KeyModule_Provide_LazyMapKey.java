package com.quarovik.oblebex.feature.geometric.t6;

public final class T6GeometricCalcViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps the view model type referenced. The key string must still match its class name.
   */
  static T6GeometricCalcViewModel keepFieldType;

  public T6GeometricCalcViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  // Fully qualified ViewModel name used as the lazy map key.
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.geometric.t6.T6GeometricCalcViewModel";
}
