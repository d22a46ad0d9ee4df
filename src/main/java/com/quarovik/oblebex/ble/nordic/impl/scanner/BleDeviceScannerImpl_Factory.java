/*
 * create hands out one shared factory, while get builds a new BleDeviceScannerImpl with no
 * arguments on each call.
 */
package com.quarovik.oblebex.ble.nordic.impl.scanner;

import dagger.internal.Factory;

public final class BleDeviceScannerImpl_Factory implements Factory<BleDeviceScannerImpl> {
    /**
     * The holder class delays creating the single factory until create first touches it. JVM class
     * initialization makes that one-time creation thread-safe.
     */
    private static final class InstanceHolder {
        static final BleDeviceScannerImpl_Factory INSTANCE = new BleDeviceScannerImpl_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public BleDeviceScannerImpl get() {
        return newInstance();
    }

    public static BleDeviceScannerImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BleDeviceScannerImpl newInstance() {
        return new BleDeviceScannerImpl();
    }
}
