/*
 * Fills the two injectable fields of an InjectionActivity: the fragment-level
 * DispatchingAndroidInjector and the ViewModelProvider.Factory. injectMembers reads each provider
 * once per call and writes the fields directly, so both fields must be visible from this package.
 * They are set in a fixed order: the injector first, then the factory.
 */
package com.raldarex.chengdian.ui.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class InjectionActivity_MembersInjector implements MembersInjector<InjectionActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> frgAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InjectionActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> frgAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.frgAndroidInjectorProvider = frgAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InjectionActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> frgAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InjectionActivity_MembersInjector(frgAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InjectionActivity instance) {
    // Each call fetches fresh values from the providers, so injecting the same activity again
    // overwrites both fields.
    injectFrgAndroidInjector(instance, frgAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * These static setters let a caller assign one field alone, without building the whole injector.
   */
  public static void injectFrgAndroidInjector(InjectionActivity instance,
      DispatchingAndroidInjector<Fragment> frgAndroidInjector) {
    instance.frgAndroidInjector = frgAndroidInjector;
  }

  public static void injectViewModelFactory(InjectionActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
