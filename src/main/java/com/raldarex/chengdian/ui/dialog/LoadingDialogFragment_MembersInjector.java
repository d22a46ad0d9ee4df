/*
 * Sets the view model factory on a LoadingDialogFragment that already exists: injectMembers reads
 * the held Provider and passes the value to
 * InjectionDialogFragment_MembersInjector.injectViewModelFactory, which writes the field.
 */
package com.raldarex.chengdian.ui.dialog;

import androidx.lifecycle.ViewModelProvider;

import com.raldarex.chengdian.ui.base.InjectionDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingDialogFragment_MembersInjector implements MembersInjector<LoadingDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LoadingDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LoadingDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoadingDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoadingDialogFragment instance) {
    // The Provider is read on every call, so each injected dialog receives whatever instance that
    // binding yields at that moment.
    InjectionDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
