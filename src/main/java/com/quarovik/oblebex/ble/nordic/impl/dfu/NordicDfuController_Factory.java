/*
 * Creates a new NordicDfuController on each get call, using the Context the stored provider
 * returns at that moment. No controller is kept here between calls.
 */
package com.quarovik.oblebex.ble.nordic.impl.dfu;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NordicDfuController_Factory implements Factory<NordicDfuController> {
    private final Provider<Context> contextProvider;

    private NordicDfuController_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NordicDfuController get() {
        return newInstance(this.contextProvider.get());
    }

    public static NordicDfuController_Factory create(Provider<Context> contextProvider) {
        return new NordicDfuController_Factory(contextProvider);
    }

    /**
     * Builds a controller directly from a Context the caller already holds, without going through
     * a provider.
     */
    public static NordicDfuController newInstance(Context context) {
        return new NordicDfuController(context);
    }
}
