package com.raldarex.chengdian;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raldarex.chengdian";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "2.6.0";
  public static final boolean enableSelfUpdate = true;
  public static final String CONTACT_TYPE = "PhoneNumber";
}
