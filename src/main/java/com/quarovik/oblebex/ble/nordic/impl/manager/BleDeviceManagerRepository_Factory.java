/*
 * Yields a fresh BleDeviceManagerRepository on every get call. The constructor receives the
 * Context the stored provider returns at that time, and this class holds no repository between
 * calls.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BleDeviceManagerRepository_Factory implements Factory<BleDeviceManagerRepository> {
    private final Provider<Context> contextProvider;

    private BleDeviceManagerRepository_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public BleDeviceManagerRepository get() {
        return newInstance(this.contextProvider.get());
    }

    public static BleDeviceManagerRepository_Factory create(Provider<Context> contextProvider) {
        return new BleDeviceManagerRepository_Factory(contextProvider);
    }

    /**
     * Static path for callers that already hold a Context and want a repository without a
     * provider.
     */
    public static BleDeviceManagerRepository newInstance(Context context) {
        return new BleDeviceManagerRepository(context);
    }
}
