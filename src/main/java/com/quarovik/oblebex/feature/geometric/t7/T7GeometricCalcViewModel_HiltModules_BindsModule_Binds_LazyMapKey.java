package com.quarovik.oblebex.feature.geometric.t7;

public final class T7GeometricCalcViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps the view model type referenced. The key string below must still equal its class name.
   */
  static T7GeometricCalcViewModel keepFieldType;

  public T7GeometricCalcViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  // Fully qualified ViewModel name used as the lazy map key.
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.geometric.t7.T7GeometricCalcViewModel";
}
