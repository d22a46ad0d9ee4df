/*
 * Adds P2DfuViewModel to two Hilt map multibindings keyed lazily by its class. KeyModule adds a
 * true marker and BindsModule adds the view model as a ViewModel.
 */
package com.quarovik.oblebex.feature.detail.p2.dfu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class P2DfuViewModel_HiltModules {
  private P2DfuViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean only marks the entry as present, while the class key names the view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(P2DfuViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the injected P2DfuViewModel into the ViewModel map under the same class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(P2DfuViewModel.class)
    public abstract ViewModel binds(P2DfuViewModel viewModel);
  }
}
