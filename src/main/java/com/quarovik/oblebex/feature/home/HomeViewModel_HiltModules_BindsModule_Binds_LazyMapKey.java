package com.quarovik.oblebex.feature.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps the view model type referenced; the key string must equal its name.
   */
  static HomeViewModel keepFieldType;

  public HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  // Fully qualified ViewModel name used as the lazy map key.
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.home.HomeViewModel";
}
