package com.raldarex.chengdian.feature;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.raldarex.chengdian.feature";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final String CONTACT_TYPE = "PhoneNumber";
  public static final boolean enableSelfUpdate = true;
}
