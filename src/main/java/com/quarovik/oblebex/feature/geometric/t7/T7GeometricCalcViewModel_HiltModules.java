/*
 * Registers T7GeometricCalcViewModel in Dagger's map multibindings, so lookups by its lazy class
 * key can find it.
 */
package com.quarovik.oblebex.feature.geometric.t7;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class T7GeometricCalcViewModel_HiltModules {
  private T7GeometricCalcViewModel_HiltModules() {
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
    @LazyClassKey(T7GeometricCalcViewModel.class)
    public abstract ViewModel binds(T7GeometricCalcViewModel vm);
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
    @LazyClassKey(T7GeometricCalcViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
