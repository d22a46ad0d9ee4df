/*
 * get returns a brand-new EcgDataParserImpl on each call, using the no-argument constructor.
 * create always returns the same stateless factory held in InstanceHolder.
 */
package com.quarovik.oblebex.ble.nordic.utils;

import dagger.internal.Factory;

public final class EcgDataParserImpl_Factory implements Factory<EcgDataParserImpl> {
    private static final class InstanceHolder {
        /**
         * Initialized once, when create first loads InstanceHolder.
         */
        static final EcgDataParserImpl_Factory INSTANCE = new EcgDataParserImpl_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public EcgDataParserImpl get() {
        return newInstance();
    }

    public static EcgDataParserImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static EcgDataParserImpl newInstance() {
        return new EcgDataParserImpl();
    }
}
