/*
 * Registers DeviceRidingFragment with dagger-android injection by declaring a fragment-scoped
 * subcomponent for it and binding that subcomponent's Builder into the map of injector factories,
 * keyed by the fragment's class.
 */
package com.raldarex.chengdian.ui.viewmodel;

import androidx.fragment.app.Fragment;

import com.raldarex.chengdian.di.scopes.FragmentScope;
import com.raldarex.chengdian.ui.page.DeviceRidingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FrgModule_DeviceRidingFragment.DeviceRidingFragmentSubcomponent.class
)
public abstract class FrgModule_DeviceRidingFragment {
  /**
   * The private constructor keeps the module from being instantiated, since it only carries
   * abstract binding declarations.
   */
  private FrgModule_DeviceRidingFragment() {}

  /**
   * The map is looked up by the ClassKey, so only DeviceRidingFragment itself receives this
   * factory.
   */
  @Binds
  @IntoMap
  @ClassKey(DeviceRidingFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(DeviceRidingFragmentSubcomponent.Builder builder);

  @Subcomponent
  @FragmentScope
  public interface DeviceRidingFragmentSubcomponent extends AndroidInjector<DeviceRidingFragment> {
    abstract class Builder extends AndroidInjector.Builder<DeviceRidingFragment> {
    }
  }
}
