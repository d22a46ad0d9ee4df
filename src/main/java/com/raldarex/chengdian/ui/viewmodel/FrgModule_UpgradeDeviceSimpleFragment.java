/*
 * Registers a fragment-scoped subcomponent for UpgradeDeviceSimpleFragment and publishes its
 * Builder as that fragment's injector factory in the dagger-android map.
 */
package com.raldarex.chengdian.ui.viewmodel;

import androidx.fragment.app.Fragment;

import com.raldarex.chengdian.di.scopes.FragmentScope;
import com.raldarex.chengdian.ui.page.UpgradeDeviceSimpleFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FrgModule_UpgradeDeviceSimpleFragment.UpgradeDeviceSimpleFragmentSubcomponent.class
)
public abstract class FrgModule_UpgradeDeviceSimpleFragment {
  private FrgModule_UpgradeDeviceSimpleFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UpgradeDeviceSimpleFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(UpgradeDeviceSimpleFragmentSubcomponent.Builder builder);

  @Subcomponent
  @FragmentScope
  public interface UpgradeDeviceSimpleFragmentSubcomponent extends AndroidInjector<UpgradeDeviceSimpleFragment> {
    abstract class Builder extends AndroidInjector.Builder<UpgradeDeviceSimpleFragment> {
    }
  }
}
