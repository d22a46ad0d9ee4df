/*
 * Keeps the view model's class name as a string map key, alongside a static field of that type.
 */
package com.quarovik.oblebex.feature.detail;

public final class DeviceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.detail.DeviceDetailViewModel";

  static DeviceDetailViewModel keepFieldType;
}
