/*
 * Records the fully qualified BetaInviteViewModel class name as the string for its lazy map key.
 */
package com.quarovik.oblebex.feature.betainvite;

public final class BetaInviteViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BetaInviteViewModel keepFieldType;

  public static String lazyClassKeyName = "com.quarovik.oblebex.feature.betainvite.BetaInviteViewModel";
}
