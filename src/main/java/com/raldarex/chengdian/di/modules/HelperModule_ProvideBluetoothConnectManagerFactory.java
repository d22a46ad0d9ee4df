/*
 * Supplies the BluetoothConnectManager by passing a Context from ctxProvider to
 * HelperModule.provideBluetoothConnectManager. Requests flow from get() to provideInstance to
 * proxyProvideBluetoothConnectManager. No manager is stored, so whether callers share one instance
 * depends on what the module method returns.
 */
package com.raldarex.chengdian.di.modules;

import android.content.Context;

import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelperModule_ProvideBluetoothConnectManagerFactory implements Factory<BluetoothConnectManager> {
  private final HelperModule module;

  private final Provider<Context> ctxProvider;

  public HelperModule_ProvideBluetoothConnectManagerFactory(HelperModule module,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public BluetoothConnectManager get() {
    return provideInstance(module, ctxProvider);
  }

  public static BluetoothConnectManager provideInstance(HelperModule module,
      Provider<Context> ctxProvider) {
    // The Context is taken only when a manager is requested, so which Context arrives is
    // ctxProvider's choice at that moment.
    return proxyProvideBluetoothConnectManager(module, ctxProvider.get());
  }

  public static HelperModule_ProvideBluetoothConnectManagerFactory create(HelperModule module,
      Provider<Context> ctxProvider) {
    return new HelperModule_ProvideBluetoothConnectManagerFactory(module, ctxProvider);
  }

  public static BluetoothConnectManager proxyProvideBluetoothConnectManager(HelperModule instance,
      Context ctx) {
    // A null manager throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBluetoothConnectManager(ctx), "Cannot return null from a non-@Nullable @Provides method");
  }
}
