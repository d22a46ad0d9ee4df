/*
 * Supplies BleDeviceManager by taking a BleDeviceManagerRepository and a BleDeviceType from their
 * providers and passing both to BleDeviceManagerModule's provideDeviceManager. create wires the
 * two providers once. This class keeps no result, so every get call repeats both lookups and the
 * module call.
 */
package com.quarovik.oblebex.ble.nordic.di;

import com.quarovik.oblebex.ble.api.BleDeviceManager;
import com.quarovik.oblebex.ble.api.model.BleDeviceType;
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BleDeviceManagerModule_ProvideDeviceManagerFactory implements Factory<BleDeviceManager> {
    private final Provider<BleDeviceType> deviceTypeProvider;
    private final Provider<BleDeviceManagerRepository> repositoryProvider;

    private BleDeviceManagerModule_ProvideDeviceManagerFactory(Provider<BleDeviceManagerRepository> provider, Provider<BleDeviceType> provider2) {
        this.repositoryProvider = provider;
        this.deviceTypeProvider = provider2;
    }

    @Override
    public BleDeviceManager get() {
        // The repository provider is asked before the device-type provider, so any work or failure
        // in the repository lookup happens first.
        return provideDeviceManager(this.repositoryProvider.get(), this.deviceTypeProvider.get());
    }

    public static BleDeviceManagerModule_ProvideDeviceManagerFactory create(Provider<BleDeviceManagerRepository> repositoryProvider, Provider<BleDeviceType> deviceTypeProvider) {
        return new BleDeviceManagerModule_ProvideDeviceManagerFactory(repositoryProvider, deviceTypeProvider);
    }

    /**
     * Static path that bypasses the providers. checkNotNullFromProvides throws
     * NullPointerException if the module method returns null, so callers never receive a null
     * manager.
     */
    public static BleDeviceManager provideDeviceManager(BleDeviceManagerRepository repository, BleDeviceType deviceType) {
        return Preconditions.checkNotNullFromProvides(BleDeviceManagerModule.INSTANCE.provideDeviceManager(repository, deviceType));
    }
}
