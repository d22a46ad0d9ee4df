/*
 * Holds the fully qualified HighLevelDataViewModel name, which serves as the string form of the
 * class key for the KeyModule marker entry.
 */
package com.quarovik.oblebex.feature.detail.p2.highlevel;

public final class HighLevelDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HighLevelDataViewModel keepFieldType;

  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.detail.p2.highlevel.HighLevelDataViewModel";
}
