/*
 * Keeps the heart belt view model's class name as a string map key, alongside a static field of
 * that type.
 */
package com.quarovik.oblebex.feature.detail.belt;

public final class HeartBeltDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.detail.belt.HeartBeltDetailViewModel";

  static HeartBeltDetailViewModel keepFieldType;
}
