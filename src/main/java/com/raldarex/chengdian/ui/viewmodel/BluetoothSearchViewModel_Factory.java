/*
 * Builds BluetoothSearchViewModel objects from an Application, a BluetoothScanManager and a
 * BluetoothAdapter. The instance method get routes through the static provideInstance, which
 * resolves the three Providers and calls the constructor. create wraps the Providers in a new
 * factory, and newBluetoothSearchViewModel skips Providers for callers that already hold the
 * values. Nothing is cached, so every get returns a new view model.
 */
package com.raldarex.chengdian.ui.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.blakequ.bluetooth_manager_lib.scan.BluetoothScanManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothSearchViewModel_Factory implements Factory<BluetoothSearchViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<BluetoothScanManager> bluetoothScanManagerProvider;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  public BluetoothSearchViewModel_Factory(Provider<Application> appProvider,
      Provider<BluetoothScanManager> bluetoothScanManagerProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    this.appProvider = appProvider;
    this.bluetoothScanManagerProvider = bluetoothScanManagerProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
  }

  @Override
  public BluetoothSearchViewModel get() {
    // get delegates to the static method so the Provider-based paths share one construction
    // routine.
    return provideInstance(appProvider, bluetoothScanManagerProvider, bluetoothAdapterProvider);
  }

  public static BluetoothSearchViewModel provideInstance(Provider<Application> appProvider,
      Provider<BluetoothScanManager> bluetoothScanManagerProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    // Java evaluates the arguments left to right, so the Application is obtained first. If a
    // Provider throws, construction stops before the later Providers run.
    return new BluetoothSearchViewModel(appProvider.get(), bluetoothScanManagerProvider.get(), bluetoothAdapterProvider.get());
  }

  public static BluetoothSearchViewModel_Factory create(Provider<Application> appProvider,
      Provider<BluetoothScanManager> bluetoothScanManagerProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    return new BluetoothSearchViewModel_Factory(appProvider, bluetoothScanManagerProvider, bluetoothAdapterProvider);
  }

  public static BluetoothSearchViewModel newBluetoothSearchViewModel(Application app,
      BluetoothScanManager bluetoothScanManager, BluetoothAdapter bluetoothAdapter) {
    return new BluetoothSearchViewModel(app, bluetoothScanManager, bluetoothAdapter);
  }
}
