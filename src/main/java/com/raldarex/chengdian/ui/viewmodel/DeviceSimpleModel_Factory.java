/*
 * Assembles DeviceSimpleModel objects from four dependencies: an Application, a
 * LocalDataRepository, a BluetoothConnectManager and a DspUpgradeUtil. The factory keeps only
 * Providers, so building it resolves nothing. Each get call passes them to provideInstance, which
 * resolves all four and returns a new model. create builds the factory from Providers, and
 * newDeviceSimpleModel calls the constructor with values the caller already holds.
 */
package com.raldarex.chengdian.ui.viewmodel;

import android.app.Application;

import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager;
import com.raldarex.chengdian.data.repository.LocalDataRepository;
import com.raldarex.chengdian.helpers.DspUpgradeUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSimpleModel_Factory implements Factory<DeviceSimpleModel> {
  private final Provider<Application> appProvider;

  private final Provider<LocalDataRepository> localDataRepositoryProvider;

  private final Provider<BluetoothConnectManager> bluetoothConnectManagerProvider;

  /**
   * This dependency is absent from the M1B model's factory, which is why this constructor takes
   * four arguments instead of three.
   */
  private final Provider<DspUpgradeUtil> dspUpgradeUtilProvider;

  public DeviceSimpleModel_Factory(Provider<Application> appProvider,
      Provider<LocalDataRepository> localDataRepositoryProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider,
      Provider<DspUpgradeUtil> dspUpgradeUtilProvider) {
    this.appProvider = appProvider;
    this.localDataRepositoryProvider = localDataRepositoryProvider;
    this.bluetoothConnectManagerProvider = bluetoothConnectManagerProvider;
    this.dspUpgradeUtilProvider = dspUpgradeUtilProvider;
  }

  @Override
  public DeviceSimpleModel get() {
    return provideInstance(appProvider, localDataRepositoryProvider, bluetoothConnectManagerProvider, dspUpgradeUtilProvider);
  }

  public static DeviceSimpleModel provideInstance(Provider<Application> appProvider,
      Provider<LocalDataRepository> localDataRepositoryProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider,
      Provider<DspUpgradeUtil> dspUpgradeUtilProvider) {
    // All four Providers are resolved in parameter order before the constructor runs. A failure in
    // the DspUpgradeUtil Provider therefore happens after the other three values have already been
    // obtained.
    return new DeviceSimpleModel(appProvider.get(), localDataRepositoryProvider.get(), bluetoothConnectManagerProvider.get(), dspUpgradeUtilProvider.get());
  }

  public static DeviceSimpleModel_Factory create(Provider<Application> appProvider,
      Provider<LocalDataRepository> localDataRepositoryProvider,
      Provider<BluetoothConnectManager> bluetoothConnectManagerProvider,
      Provider<DspUpgradeUtil> dspUpgradeUtilProvider) {
    return new DeviceSimpleModel_Factory(appProvider, localDataRepositoryProvider, bluetoothConnectManagerProvider, dspUpgradeUtilProvider);
  }

  /**
   * The parameter order must stay in step with the DeviceSimpleModel constructor it calls.
   */
  public static DeviceSimpleModel newDeviceSimpleModel(Application app,
      LocalDataRepository localDataRepository, BluetoothConnectManager bluetoothConnectManager,
      DspUpgradeUtil dspUpgradeUtil) {
    return new DeviceSimpleModel(app, localDataRepository, bluetoothConnectManager, dspUpgradeUtil);
  }
}
