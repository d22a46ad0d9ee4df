/*
 * Supplies the BluetoothScanManager by handing a Context from ctxProvider to
 * HelperModule.provideBluetoothScanManager. get(), provideInstance and
 * proxyProvideBluetoothScanManager each just forward to the next. No result is kept, so each get()
 * calls the module again.
 */
package com.raldarex.chengdian.di.modules;

import android.content.Context;

import com.blakequ.bluetooth_manager_lib.scan.BluetoothScanManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelperModule_ProvideBluetoothScanManagerFactory implements Factory<BluetoothScanManager> {
  private final HelperModule module;

  private final Provider<Context> ctxProvider;

  public HelperModule_ProvideBluetoothScanManagerFactory(HelperModule module,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public BluetoothScanManager get() {
    return provideInstance(module, ctxProvider);
  }

  public static BluetoothScanManager provideInstance(HelperModule module,
      Provider<Context> ctxProvider) {
    return proxyProvideBluetoothScanManager(module, ctxProvider.get());
  }

  /**
   * Only stores its arguments; neither the module nor ctxProvider is called until get().
   */
  public static HelperModule_ProvideBluetoothScanManagerFactory create(HelperModule module,
      Provider<Context> ctxProvider) {
    return new HelperModule_ProvideBluetoothScanManagerFactory(module, ctxProvider);
  }

  public static BluetoothScanManager proxyProvideBluetoothScanManager(HelperModule instance,
      Context ctx) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBluetoothScanManager(ctx), "Cannot return null from a non-@Nullable @Provides method");
  }
}
