/*
 * Injects an activity with two values: the DispatchingAndroidInjector that dagger.android uses to
 * inject the activity's fragments, and the ViewModelProvider.Factory for its view models. The
 * constructor or create stores both Providers. They are read only inside injectMembers, which
 * forwards each value to the matching static setter of InjectionActivity_MembersInjector.
 */
package com.raldarex.chengdian.ui.page;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.raldarex.chengdian.ui.base.InjectionActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomePageActivity_MembersInjector implements MembersInjector<HomePageActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> frgAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HomePageActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> frgAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.frgAndroidInjectorProvider = frgAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomePageActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> frgAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HomePageActivity_MembersInjector(frgAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomePageActivity instance) {
    // Each Provider is read once per call, so every activity instance gets its values at injection
    // time and this injector caches nothing.
    InjectionActivity_MembersInjector.injectFrgAndroidInjector(instance, frgAndroidInjectorProvider.get());
    InjectionActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
