/*
 * Injects the ViewModelProvider.Factory into an UpgradeDeviceM1BFragment. The constructor, or
 * create, keeps the Provider; injectMembers resolves it and hands the value to the shared fragment
 * injector.
 */
package com.raldarex.chengdian.ui.page;

import androidx.lifecycle.ViewModelProvider;

import com.raldarex.chengdian.ui.base.InjectionFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeDeviceM1BFragment_MembersInjector implements MembersInjector<UpgradeDeviceM1BFragment> {
  /**
   * The field is final and set once, so one injector always draws from the same Provider for every
   * fragment it fills.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UpgradeDeviceM1BFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UpgradeDeviceM1BFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UpgradeDeviceM1BFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UpgradeDeviceM1BFragment instance) {
    InjectionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
