/*
 * Supplies Dagger with the boolean entry that KeyModule.provide adds under the BetaInviteViewModel
 * class key. get forwards to that method, and create hands out one shared factory that is built
 * lazily.
 */
package com.quarovik.oblebex.feature.betainvite;

import dagger.internal.Factory;

public final class BetaInviteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BetaInviteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BetaInviteViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BetaInviteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BetaInviteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
