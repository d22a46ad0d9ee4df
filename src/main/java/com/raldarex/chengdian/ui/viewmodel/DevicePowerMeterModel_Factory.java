/*
 * Produces DevicePowerMeterModel objects from an Application and a BluetoothConnectManager. get
 * calls provideInstance, which resolves both Providers and builds a new model each time. create
 * builds the factory, and newDevicePowerMeterModel constructs a model directly from values the
 * caller already has.
 */
package com.raldarex.chengdian.ui.viewmodel;

import android.app.Application;

import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevicePowerMeterModel_Factory implements Factory<DevicePowerMeterModel> {
  private final Provider<Application> appProvider;

  private final Provider<BluetoothConnectManager> bluetoothConnectManagerProvider;

  public DevicePowerMeterModel_Factory(Provider<Application> appProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider) {
    this.appProvider = appProvider;
    this.bluetoothConnectManagerProvider = bluetoothConnectManagerProvider;
  }

  @Override
  public DevicePowerMeterModel get() {
    return provideInstance(appProvider, bluetoothConnectManagerProvider);
  }

  public static DevicePowerMeterModel provideInstance(Provider<Application> appProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider) {
    // Nothing is cached here, so two get calls give two models. Whether they share a
    // BluetoothConnectManager depends on how that Provider is scoped.
    return new DevicePowerMeterModel(appProvider.get(), bluetoothConnectManagerProvider.get());
  }

  public static DevicePowerMeterModel_Factory create(Provider<Application> appProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider) {
    return new DevicePowerMeterModel_Factory(appProvider, bluetoothConnectManagerProvider);
  }

  /**
   * Takes already-built dependencies in the same order as the constructor, with the application
   * first.
   */
  public static DevicePowerMeterModel newDevicePowerMeterModel(Application app,
      BluetoothConnectManager bluetoothConnectManager) {
    return new DevicePowerMeterModel(app, bluetoothConnectManager);
  }
}
