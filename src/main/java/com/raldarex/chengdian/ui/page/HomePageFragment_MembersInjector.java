/*
 * Gives a HomePageFragment its ViewModelProvider.Factory by forwarding the value from the held
 * Provider to InjectionFragment_MembersInjector, the same path the other page fragment injectors
 * take.
 */
package com.raldarex.chengdian.ui.page;

import androidx.lifecycle.ViewModelProvider;

import com.raldarex.chengdian.ui.base.InjectionFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageFragment_MembersInjector implements MembersInjector<HomePageFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HomePageFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomePageFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HomePageFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomePageFragment instance) {
    // The instance must already be constructed. This method only sets fields and never creates the
    // fragment.
    InjectionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
