/*
 * Holds the BetaInviteViewModel class name string behind the KeyModule map key.
 */
package com.quarovik.oblebex.feature.betainvite;

public final class BetaInviteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BetaInviteViewModel keepFieldType;

  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.betainvite.BetaInviteViewModel";
}
