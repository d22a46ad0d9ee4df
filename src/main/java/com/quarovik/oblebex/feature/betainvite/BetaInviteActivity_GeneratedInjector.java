/*
 * Dagger's member-injection entry point for a BetaInviteActivity instance.
 */
package com.quarovik.oblebex.feature.betainvite;

public interface BetaInviteActivity_GeneratedInjector {
  void injectBetaInviteActivity(BetaInviteActivity betaInviteActivity);
}
