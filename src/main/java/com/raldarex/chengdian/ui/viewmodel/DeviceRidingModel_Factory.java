/*
 * Creates DeviceRidingModel instances that need the same two dependencies as the power meter
 * model: an Application and a BluetoothConnectManager. get and provideInstance resolve the
 * Providers on each request, create wraps them in a factory, and newDeviceRidingModel builds from
 * values the caller already has.
 */
package com.raldarex.chengdian.ui.viewmodel;

import android.app.Application;

import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceRidingModel_Factory implements Factory<DeviceRidingModel> {
  private final Provider<Application> appProvider;

  private final Provider<BluetoothConnectManager> bluetoothConnectManagerProvider;

  public DeviceRidingModel_Factory(Provider<Application> appProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider) {
    this.appProvider = appProvider;
    this.bluetoothConnectManagerProvider = bluetoothConnectManagerProvider;
  }

  @Override
  public DeviceRidingModel get() {
    return provideInstance(appProvider, bluetoothConnectManagerProvider);
  }

  public static DeviceRidingModel provideInstance(Provider<Application> appProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider) {
    // Each call constructs a fresh model. Whether this model shares its connect manager with
    // others is decided by that Provider's binding, not here.
    return new DeviceRidingModel(appProvider.get(), bluetoothConnectManagerProvider.get());
  }

  public static DeviceRidingModel_Factory create(Provider<Application> appProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider) {
    return new DeviceRidingModel_Factory(appProvider, bluetoothConnectManagerProvider);
  }

  public static DeviceRidingModel newDeviceRidingModel(Application app,
      BluetoothConnectManager bluetoothConnectManager) {
    return new DeviceRidingModel(app, bluetoothConnectManager);
  }
}
