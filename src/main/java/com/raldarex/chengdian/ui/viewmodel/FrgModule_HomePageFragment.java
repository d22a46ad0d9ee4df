/*
 * Wires HomePageFragment into dagger-android injection by declaring a fragment-scoped subcomponent
 * and exposing its Builder as the injector factory stored under the HomePageFragment class key.
 */
package com.raldarex.chengdian.ui.viewmodel;

import androidx.fragment.app.Fragment;

import com.raldarex.chengdian.di.scopes.FragmentScope;
import com.raldarex.chengdian.ui.page.HomePageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FrgModule_HomePageFragment.HomePageFragmentSubcomponent.class
)
public abstract class FrgModule_HomePageFragment {
  /**
   * The private constructor keeps the module from being instantiated; it only holds abstract
   * binding declarations.
   */
  private FrgModule_HomePageFragment() {}

  @Binds
  @IntoMap
  @ClassKey(HomePageFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomePageFragmentSubcomponent.Builder builder);

  @Subcomponent
  @FragmentScope
  public interface HomePageFragmentSubcomponent extends AndroidInjector<HomePageFragment> {
    abstract class Builder extends AndroidInjector.Builder<HomePageFragment> {
    }
  }
}
