/*
 * Constructs DeviceSimpleM1BModel objects, which need an Application, a LocalDataRepository and a
 * BluetoothConnectManager. Requests arrive through get, which hands the stored Providers to
 * provideInstance. That method resolves each one in turn and calls the constructor, so nothing is
 * kept between calls. create and newDeviceSimpleM1BModel offer the same construction, with
 * Providers or with plain values.
 */
package com.raldarex.chengdian.ui.viewmodel;

import android.app.Application;

import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager;
import com.raldarex.chengdian.data.repository.LocalDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSimpleM1BModel_Factory implements Factory<DeviceSimpleM1BModel> {
  private final Provider<Application> appProvider;

  /**
   * The repository Provider sits between the application and connect-manager Providers. This
   * matches the constructor's parameter order, which every method here follows.
   */
  private final Provider<LocalDataRepository> localDataRepositoryProvider;

  private final Provider<BluetoothConnectManager> bluetoothConnectManagerProvider;

  public DeviceSimpleM1BModel_Factory(Provider<Application> appProvider,
      Provider<LocalDataRepository> localDataRepositoryProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider) {
    this.appProvider = appProvider;
    this.localDataRepositoryProvider = localDataRepositoryProvider;
    this.bluetoothConnectManagerProvider = bluetoothConnectManagerProvider;
  }

  @Override
  public DeviceSimpleM1BModel get() {
    return provideInstance(appProvider, localDataRepositoryProvider, bluetoothConnectManagerProvider);
  }

  public static DeviceSimpleM1BModel provideInstance(Provider<Application> appProvider,
      Provider<LocalDataRepository> localDataRepositoryProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider) {
    // Resolution order is application, then repository, then connect manager. If any Provider
    // throws, the call ends and no model is built.
    return new DeviceSimpleM1BModel(appProvider.get(), localDataRepositoryProvider.get(), bluetoothConnectManagerProvider.get());
  }

  public static DeviceSimpleM1BModel_Factory create(Provider<Application> appProvider,
      Provider<LocalDataRepository> localDataRepositoryProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider) {
    return new DeviceSimpleM1BModel_Factory(appProvider, localDataRepositoryProvider, bluetoothConnectManagerProvider);
  }

  public static DeviceSimpleM1BModel newDeviceSimpleM1BModel(Application app,
      LocalDataRepository localDataRepository,
      BluetoothConnectManager bluetoothConnectManager) {
    return new DeviceSimpleM1BModel(app, localDataRepository, bluetoothConnectManager);
  }
}
