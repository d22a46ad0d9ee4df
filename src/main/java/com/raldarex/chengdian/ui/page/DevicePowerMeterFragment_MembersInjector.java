/*
 * Injects the view model factory into a DevicePowerMeterFragment. The static create method is the
 * entry point for wiring code, and the constructor only stores the Provider without resolving it.
 */
package com.raldarex.chengdian.ui.page;

import androidx.lifecycle.ViewModelProvider;

import com.raldarex.chengdian.ui.base.InjectionFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevicePowerMeterFragment_MembersInjector implements MembersInjector<DevicePowerMeterFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DevicePowerMeterFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DevicePowerMeterFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DevicePowerMeterFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DevicePowerMeterFragment instance) {
    // Resolution waits until this call, so if the binding is unscoped, each fragment may receive a
    // fresh factory.
    InjectionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
