/*
 * Sets the view model factory on an UpgradeDeviceSimpleFragment after construction. It follows the
 * same single-field pattern as the other fragment injectors and hands the write to
 * InjectionFragment_MembersInjector.
 */
package com.raldarex.chengdian.ui.page;

import androidx.lifecycle.ViewModelProvider;

import com.raldarex.chengdian.ui.base.InjectionFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeDeviceSimpleFragment_MembersInjector implements MembersInjector<UpgradeDeviceSimpleFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UpgradeDeviceSimpleFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UpgradeDeviceSimpleFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UpgradeDeviceSimpleFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UpgradeDeviceSimpleFragment instance) {
    // Provider.get runs before the delegate is called, so if building the factory fails, the
    // fragment is left untouched.
    InjectionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
