/*
 * Keeps the view model's class name as a string map key, alongside a static field of that type.
 */
package com.quarovik.oblebex.feature.detail.belt;

public final class EcgRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.detail.belt.EcgRecordViewModel";

  static EcgRecordViewModel keepFieldType;
}
