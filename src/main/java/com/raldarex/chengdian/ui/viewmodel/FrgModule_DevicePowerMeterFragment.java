/*
 * Declares the dagger.android injector for DevicePowerMeterFragment: a subcomponent whose Builder
 * becomes an AndroidInjector.Factory through @Binds and @IntoMap, keyed by the fragment class.
 * DispatchingAndroidInjector looks up that factory when such a fragment is injected.
 */
package com.raldarex.chengdian.ui.viewmodel;

import androidx.fragment.app.Fragment;

import com.raldarex.chengdian.di.scopes.FragmentScope;
import com.raldarex.chengdian.ui.page.DevicePowerMeterFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FrgModule_DevicePowerMeterFragment.DevicePowerMeterFragmentSubcomponent.class)
public abstract class FrgModule_DevicePowerMeterFragment {
  private FrgModule_DevicePowerMeterFragment() {}

  /**
   * Dagger rejects two map entries under the same class key, so each fragment type can have only
   * one such binding method.
   */
  @Binds
  @IntoMap
  @ClassKey(DevicePowerMeterFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(DevicePowerMeterFragmentSubcomponent.Builder builder);

  @Subcomponent
  @FragmentScope
  public interface DevicePowerMeterFragmentSubcomponent extends AndroidInjector<DevicePowerMeterFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DevicePowerMeterFragment> {
    }
  }
}
