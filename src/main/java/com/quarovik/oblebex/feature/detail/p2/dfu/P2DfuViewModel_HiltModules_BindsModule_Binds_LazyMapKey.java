/*
 * Holds the fully qualified P2DfuViewModel name, which serves as the string form of the lazy class
 * key for the binds entry.
 */
package com.quarovik.oblebex.feature.detail.p2.dfu;

public final class P2DfuViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static P2DfuViewModel keepFieldType;

  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.detail.p2.dfu.P2DfuViewModel";
}
