/*
 * Holds the class name that serves as the lazy map key for the KeyModule provide binding.
 */
package com.quarovik.oblebex;

public final class ChinaSplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChinaSplashViewModel keepFieldType;

  public static String lazyClassKeyName = "com.quarovik.oblebex.ChinaSplashViewModel";
}
