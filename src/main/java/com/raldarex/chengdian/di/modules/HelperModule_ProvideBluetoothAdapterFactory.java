/*
 * Supplies the BluetoothAdapter by passing the Application from appProvider to
 * HelperModule.provideBluetoothAdapter. get() delegates through provideInstance to
 * proxyProvideBluetoothAdapter. The factory holds no adapter of its own, so every get() reaches
 * the module again.
 */
package com.raldarex.chengdian.di.modules;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelperModule_ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final HelperModule module;

  private final Provider<Application> appProvider;

  public HelperModule_ProvideBluetoothAdapterFactory(HelperModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public BluetoothAdapter get() {
    return provideInstance(module, appProvider);
  }

  public static BluetoothAdapter provideInstance(HelperModule module,
      Provider<Application> appProvider) {
    // appProvider is read only here, at request time, and never in the constructor or in create.
    return proxyProvideBluetoothAdapter(module, appProvider.get());
  }

  public static HelperModule_ProvideBluetoothAdapterFactory create(HelperModule module,
      Provider<Application> appProvider) {
    return new HelperModule_ProvideBluetoothAdapterFactory(module, appProvider);
  }

  public static BluetoothAdapter proxyProvideBluetoothAdapter(HelperModule instance,
      Application app) {
    // If the module returns null, a NullPointerException with this message is thrown instead of
    // null being handed onward.
    return Preconditions.checkNotNull(instance.provideBluetoothAdapter(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
