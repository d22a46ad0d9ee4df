/*
 * Registers ChinaSplashViewModel with Hilt's view model lookup through two Dagger modules keyed by
 * the same class.
 */
package com.quarovik.oblebex;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChinaSplashViewModel_HiltModules {
  private ChinaSplashViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true into a map under the ChinaSplashViewModel class key.
     * MainApplication_HiltComponents installs this module in ActivityRetainedC.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ChinaSplashViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected ChinaSplashViewModel into the ViewModel map under the same key. It is
     * installed in ViewModelC.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChinaSplashViewModel.class)
    public abstract ViewModel binds(ChinaSplashViewModel viewModel);
  }
}
