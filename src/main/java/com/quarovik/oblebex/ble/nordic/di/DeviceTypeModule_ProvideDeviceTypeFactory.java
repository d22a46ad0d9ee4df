/*
 * Builds a BleDeviceType by passing a SavedStateHandle to DeviceTypeModule's provideDeviceType.
 * get fetches the handle again on each call and returns the module's result.
 */
package com.quarovik.oblebex.ble.nordic.di;

import androidx.lifecycle.SavedStateHandle;

import com.quarovik.oblebex.ble.api.model.BleDeviceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DeviceTypeModule_ProvideDeviceTypeFactory implements Factory<BleDeviceType> {
    private final Provider<SavedStateHandle> handleProvider;

    private DeviceTypeModule_ProvideDeviceTypeFactory(Provider<SavedStateHandle> handleProvider) {
        this.handleProvider = handleProvider;
    }

    @Override
    public BleDeviceType get() {
        return provideDeviceType(this.handleProvider.get());
    }

    public static DeviceTypeModule_ProvideDeviceTypeFactory create(Provider<SavedStateHandle> handleProvider) {
        return new DeviceTypeModule_ProvideDeviceTypeFactory(handleProvider);
    }

    /**
     * A null from the module method is rejected with a NullPointerException rather than returned,
     * so every injected BleDeviceType is non-null.
     */
    public static BleDeviceType provideDeviceType(SavedStateHandle handle) {
        return Preconditions.checkNotNullFromProvides(DeviceTypeModule.INSTANCE.provideDeviceType(handle));
    }
}
