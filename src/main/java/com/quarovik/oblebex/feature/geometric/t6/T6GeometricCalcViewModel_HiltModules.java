/*
 * Registers T6GeometricCalcViewModel in Dagger's map multibindings, so lookups by its lazy class
 * key can find it.
 */
package com.quarovik.oblebex.feature.geometric.t6;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class T6GeometricCalcViewModel_HiltModules {
  private T6GeometricCalcViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Aliases the injected view model into the map of ViewModel keyed by its class, so it needs no
     * body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(T6GeometricCalcViewModel.class)
    public abstract ViewModel binds(T6GeometricCalcViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the same class key into a parallel map of booleans whose value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(T6GeometricCalcViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
