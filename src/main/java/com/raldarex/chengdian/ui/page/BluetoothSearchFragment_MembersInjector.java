/*
 * Supplies a BluetoothSearchFragment with its ViewModelProvider.Factory after the fragment has
 * been created: Dagger holds one of these injectors and calls injectMembers on each instance it is
 * asked to fill.
 */
package com.raldarex.chengdian.ui.page;

import androidx.lifecycle.ViewModelProvider;

import com.raldarex.chengdian.ui.base.InjectionFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothSearchFragment_MembersInjector implements MembersInjector<BluetoothSearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BluetoothSearchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BluetoothSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BluetoothSearchFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BluetoothSearchFragment instance) {
    // Every page fragment injector here hands the write to InjectionFragment_MembersInjector, so
    // the field-setting logic lives in one place. get() runs once per injection.
    InjectionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
