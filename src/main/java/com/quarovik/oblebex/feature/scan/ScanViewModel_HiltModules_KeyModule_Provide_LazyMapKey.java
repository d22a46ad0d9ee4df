package com.quarovik.oblebex.feature.scan;

public final class ScanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Typed field that ties the string key below to the view model class.
  static ScanViewModel keepFieldType;

  /**
   * Must equal ScanViewModel's fully qualified name, including after a rename or move.
   */
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.scan.ScanViewModel";
}
