package com.quarovik.oblebex.feature.home;

public final class CheckAppUpgradeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps the view model type referenced. The key string below must still equal its class name.
   */
  static CheckAppUpgradeViewModel keepFieldType;

  public CheckAppUpgradeViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  // Fully qualified ViewModel name used as the lazy map key.
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.home.CheckAppUpgradeViewModel";
}
