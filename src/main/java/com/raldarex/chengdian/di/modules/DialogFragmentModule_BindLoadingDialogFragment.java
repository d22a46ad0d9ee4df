/*
 * Registers how LoadingDialogFragment gets injected: the subcomponent's Builder is put into a map
 * of fragment injector factories under LoadingDialogFragment.class, and a dispatching injector
 * uses it to build one subcomponent per fragment instance in FragmentScope.
 */
package com.raldarex.chengdian.di.modules;

import androidx.fragment.app.Fragment;

import com.raldarex.chengdian.di.scopes.FragmentScope;
import com.raldarex.chengdian.ui.dialog.LoadingDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogFragmentModule_BindLoadingDialogFragment.LoadingDialogFragmentSubcomponent.class)
public abstract class DialogFragmentModule_BindLoadingDialogFragment {
  private DialogFragmentModule_BindLoadingDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LoadingDialogFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      LoadingDialogFragmentSubcomponent.Builder builder);

  /**
   * No modules are listed, so this subcomponent adds no bindings beyond what its parent offers.
   */
  @FragmentScope
  @Subcomponent
  public interface LoadingDialogFragmentSubcomponent
      extends AndroidInjector<LoadingDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<LoadingDialogFragment> {}
  }
}
