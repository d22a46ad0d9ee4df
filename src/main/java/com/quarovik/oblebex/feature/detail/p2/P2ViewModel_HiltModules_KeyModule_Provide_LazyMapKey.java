/*
 * Keeps the P2ViewModel class name as a string map key, alongside a static field of that type.
 */
package com.quarovik.oblebex.feature.detail.p2;

public final class P2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.detail.p2.P2ViewModel";

  static P2ViewModel keepFieldType;
}
