/*
 * Adds HighLevelDataViewModel to Hilt's ViewModel multibindings. KeyModule puts a true marker and
 * BindsModule puts the injected instance into maps keyed lazily by the view model class.
 */
package com.quarovik.oblebex.feature.detail.p2.highlevel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HighLevelDataViewModel_HiltModules {
  private HighLevelDataViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the presence of the entry under this class key matters, so the value is a constant.
     */
    @Provides
    @IntoMap
    @LazyClassKey(HighLevelDataViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HighLevelDataViewModel.class)
    public abstract ViewModel binds(HighLevelDataViewModel viewModel);
  }
}
