/*
 * Registers DeviceDetailViewModel in two Dagger maps keyed by its class. KeyModule puts true under
 * that key, and BindsModule maps the same key to the injected view model, typed as ViewModel.
 */
package com.quarovik.oblebex.feature.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceDetailViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceDetailViewModel.class)
    public abstract ViewModel binds(DeviceDetailViewModel vm);
  }

  private DeviceDetailViewModel_HiltModules() {
  }
}
