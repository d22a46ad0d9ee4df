/*
 * Dagger factory for the kotlinx Json instance: every get calls JsonModule.provideJson and rejects
 * a null result. The factory needs no inputs, so create always returns the one holder instance.
 */
package com.quarovik.oblebex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

/**
 * com.quarovik.oblebex.data.di.JsonModule
 */
public final class JsonModule_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static JsonModule_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    return Preconditions.checkNotNullFromProvides(JsonModule.INSTANCE.provideJson());
  }

  private static final class InstanceHolder {
    static final JsonModule_ProvideJsonFactory INSTANCE = new JsonModule_ProvideJsonFactory();
  }
}
