/*
 * Lets UpgradeDeviceM1BFragment receive its dependencies through dagger-android by declaring a
 * fragment-scoped subcomponent and binding its Builder into the map of injector factories under
 * the fragment's class.
 */
package com.raldarex.chengdian.ui.viewmodel;

import androidx.fragment.app.Fragment;

import com.raldarex.chengdian.di.scopes.FragmentScope;
import com.raldarex.chengdian.ui.page.UpgradeDeviceM1BFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FrgModule_UpgradeDeviceM1BFragment.UpgradeDeviceM1BFragmentSubcomponent.class
)
public abstract class FrgModule_UpgradeDeviceM1BFragment {
  private FrgModule_UpgradeDeviceM1BFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UpgradeDeviceM1BFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(UpgradeDeviceM1BFragmentSubcomponent.Builder builder);

  @Subcomponent
  @FragmentScope
  public interface UpgradeDeviceM1BFragmentSubcomponent extends AndroidInjector<UpgradeDeviceM1BFragment> {
    /**
     * The empty Builder inherits seedInstance and build from AndroidInjector.Builder, so the
     * fragment being injected is bound into the new subcomponent before it is built.
     */
    abstract class Builder extends AndroidInjector.Builder<UpgradeDeviceM1BFragment> {
    }
  }
}
