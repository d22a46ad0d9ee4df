/*
 * Builds EcgRecordViewModel objects for Dagger from three providers: a Context, the device manager
 * and the EcgDataParser. Each get() call pulls one value from every provider and passes them, in
 * constructor order, to newInstance. create() is the only way to obtain the factory because its
 * constructor is private.
 */
package com.quarovik.oblebex.feature.detail.belt;

import android.content.Context;

import com.quarovik.oblebex.ble.api.BleDeviceManager;
import com.quarovik.oblebex.ble.api.utils.EcgDataParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EcgRecordViewModel_Factory implements Factory<EcgRecordViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BleDeviceManager> deviceManagerProvider;

  private final Provider<EcgDataParser> ecgDataParserProvider;

  private EcgRecordViewModel_Factory(Provider<Context> contextProvider,
      Provider<BleDeviceManager> deviceManagerProvider,
      Provider<EcgDataParser> ecgDataParserProvider) {
    this.contextProvider = contextProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.ecgDataParserProvider = ecgDataParserProvider;
  }

  @Override
  public EcgRecordViewModel get() {
    // Each call yields a separate view model, built from whatever the three providers return at
    // that moment.
    return newInstance(contextProvider.get(), deviceManagerProvider.get(), ecgDataParserProvider.get());
  }

  public static EcgRecordViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BleDeviceManager> deviceManagerProvider,
      Provider<EcgDataParser> ecgDataParserProvider) {
    return new EcgRecordViewModel_Factory(contextProvider, deviceManagerProvider, ecgDataParserProvider);
  }

  /**
   * Builds the view model directly when all three dependencies are already at hand.
   */
  public static EcgRecordViewModel newInstance(Context context, BleDeviceManager deviceManager,
      EcgDataParser ecgDataParser) {
    return new EcgRecordViewModel(context, deviceManager, ecgDataParser);
  }
}
