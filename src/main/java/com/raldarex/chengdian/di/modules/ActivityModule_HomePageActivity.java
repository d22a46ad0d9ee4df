/*
 * Registers how HomePageActivity gets injected: the subcomponent's Builder goes into a map keyed
 * by activity class, from which a dispatching injector builds one subcomponent per activity, in
 * ActivityScope and with FrgModule's bindings.
 */
package com.raldarex.chengdian.di.modules;

import android.app.Activity;

import com.raldarex.chengdian.di.scopes.ActivityScope;
import com.raldarex.chengdian.ui.page.HomePageActivity;
import com.raldarex.chengdian.ui.viewmodel.FrgModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_HomePageActivity.HomePageActivitySubcomponent.class)
public abstract class ActivityModule_HomePageActivity {
  private ActivityModule_HomePageActivity() {}

  /**
   * Without this map entry, a lookup for HomePageActivity.class finds no factory.
   */
  @Binds
  @IntoMap
  @ClassKey(HomePageActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      HomePageActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent(modules = FrgModule.class)
  public interface HomePageActivitySubcomponent
      extends AndroidInjector<HomePageActivity> {
    abstract class Builder extends AndroidInjector.Builder<HomePageActivity> {}
  }
}
