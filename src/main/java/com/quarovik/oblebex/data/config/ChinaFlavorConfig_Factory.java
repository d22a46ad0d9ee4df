/*
 * Dagger factory that builds a new ChinaFlavorConfig on every get, while the factory itself is a
 * single instance created lazily inside InstanceHolder.
 */
package com.quarovik.oblebex.data.config;

import dagger.internal.Factory;

public final class ChinaFlavorConfig_Factory implements Factory<ChinaFlavorConfig> {
  @Override
  public ChinaFlavorConfig get() {
    return newInstance();
  }

  public static ChinaFlavorConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChinaFlavorConfig newInstance() {
    return new ChinaFlavorConfig();
  }

  private static final class InstanceHolder {
    static final ChinaFlavorConfig_Factory INSTANCE = new ChinaFlavorConfig_Factory();
  }
}
