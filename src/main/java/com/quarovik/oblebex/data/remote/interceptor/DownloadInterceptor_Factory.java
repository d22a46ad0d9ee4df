/*
 * Supplies DownloadInterceptor objects to Dagger. Each get call builds a fresh interceptor with
 * the no-argument constructor, so no instance is shared between callers.
 */
package com.quarovik.oblebex.data.remote.interceptor;

import dagger.internal.Factory;

public final class DownloadInterceptor_Factory implements Factory<DownloadInterceptor> {
  @Override
  public DownloadInterceptor get() {
    return newInstance();
  }

  public static DownloadInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownloadInterceptor newInstance() {
    return new DownloadInterceptor();
  }

  /**
   * A lazy holder, so the one shared factory is built on the first create call.
   */
  private static final class InstanceHolder {
    static final DownloadInterceptor_Factory INSTANCE = new DownloadInterceptor_Factory();
  }
}
