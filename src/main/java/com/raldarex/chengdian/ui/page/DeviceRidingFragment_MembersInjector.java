/*
 * Completes a DeviceRidingFragment by writing its ViewModelProvider.Factory through the shared
 * fragment injector. Android creates fragment instances itself, so this injection can only run
 * after the instance exists.
 */
package com.raldarex.chengdian.ui.page;

import androidx.lifecycle.ViewModelProvider;

import com.raldarex.chengdian.ui.base.InjectionFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceRidingFragment_MembersInjector implements MembersInjector<DeviceRidingFragment> {
  /**
   * The Provider stays unresolved until injectMembers runs, so building this injector does not
   * create a factory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DeviceRidingFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DeviceRidingFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DeviceRidingFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DeviceRidingFragment instance) {
    InjectionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
