package com.quarovik.oblebex.feature.setting;

public final class SettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Typed field that ties the string key below to the view model class.
  static SettingViewModel keepFieldType;

  /**
   * Must equal SettingViewModel's fully qualified name, including after a rename or move.
   */
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.setting.SettingViewModel";
}
