/*
 * Sets the viewModelFactory field of an InjectionFragment, reading the provider once per
 * injectMembers call and writing the field directly, which needs the field to be reachable from
 * this package.
 */
package com.raldarex.chengdian.ui.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InjectionFragment_MembersInjector implements MembersInjector<InjectionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InjectionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InjectionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InjectionFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InjectionFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This static entry assigns the factory with no provider involved, for a caller that already
   * holds one.
   */
  public static void injectViewModelFactory(InjectionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
