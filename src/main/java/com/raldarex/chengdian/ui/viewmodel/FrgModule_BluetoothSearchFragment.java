/*
 * Registers how a BluetoothSearchFragment is injected under dagger.android. The module declares a
 * fragment-scoped subcomponent and binds its Builder into a map keyed by the fragment's class.
 * DispatchingAndroidInjector looks in that map to find the injector for the fragment.
 */
package com.raldarex.chengdian.ui.viewmodel;

import androidx.fragment.app.Fragment;

import com.raldarex.chengdian.di.scopes.FragmentScope;
import com.raldarex.chengdian.ui.page.BluetoothSearchFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FrgModule_BluetoothSearchFragment.BluetoothSearchFragmentSubcomponent.class)
public abstract class FrgModule_BluetoothSearchFragment {
  private FrgModule_BluetoothSearchFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BluetoothSearchFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(BluetoothSearchFragmentSubcomponent.Builder builder);

  /**
   * Bindings with FragmentScope live once per subcomponent instance, so each injected fragment
   * gets its own scoped objects.
   */
  @Subcomponent
  @FragmentScope
  public interface BluetoothSearchFragmentSubcomponent extends AndroidInjector<BluetoothSearchFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BluetoothSearchFragment> {
    }
  }
}
