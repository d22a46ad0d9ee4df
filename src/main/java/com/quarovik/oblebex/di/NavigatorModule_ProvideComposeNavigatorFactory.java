/*
 * Gives Dagger the ComposeNavigator binding of a NavigatorModule instance, and calls the module's
 * provide method on each get.
 */
package com.quarovik.oblebex.di;

import com.quarovik.oblebex.core.di.ComposeNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorModule_ProvideComposeNavigatorFactory implements Factory<ComposeNavigator> {
  private final NavigatorModule module;

  private NavigatorModule_ProvideComposeNavigatorFactory(NavigatorModule module) {
    this.module = module;
  }

  @Override
  public ComposeNavigator get() {
    return provideComposeNavigator(module);
  }

  public static NavigatorModule_ProvideComposeNavigatorFactory create(NavigatorModule module) {
    return new NavigatorModule_ProvideComposeNavigatorFactory(module);
  }

  public static ComposeNavigator provideComposeNavigator(NavigatorModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so a null navigator fails
    // here and is never injected.
    return Preconditions.checkNotNullFromProvides(instance.provideComposeNavigator());
  }
}
