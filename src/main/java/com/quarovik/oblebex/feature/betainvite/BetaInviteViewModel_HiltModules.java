package com.quarovik.oblebex.feature.betainvite;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BetaInviteViewModel_HiltModules {
  private BetaInviteViewModel_HiltModules() {
  }

  /**
   * Registers the ViewModel's class key in the map.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean value itself is unused; only the map key registers BetaInviteViewModel.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BetaInviteViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Binds the ViewModel into the map under its class key.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class key to the instance so the view model can be found by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BetaInviteViewModel.class)
    public abstract ViewModel binds(BetaInviteViewModel vm);
  }
}
