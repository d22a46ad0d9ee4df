package com.quarovik.oblebex.feature.home;

public final class AppUpgradeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps the view model type referenced. The key string must equal its class name.
   */
  static AppUpgradeViewModel keepFieldType;

  public AppUpgradeViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  // Fully qualified ViewModel name used as the lazy map key.
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.home.AppUpgradeViewModel";
}
