package com.raldarex.chengdian.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.raldarex.chengdian.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final boolean isMockD = false;
  public static final boolean isMockC = false;
  public static final boolean isMockDFU = false;
  public static final boolean isMockMotor = false;
  public static final boolean isP6 = true;
  public static final boolean isP6Test = false;
  public static final boolean isR200 = true;
  public static final boolean isR100 = false;
  public static final boolean isH100 = false;
  public static final boolean isT7 = true;
  public static final boolean isT7H = true;
  public static final String applicationId = "com.raldarex.chengdian";
  public static final boolean isDevUrl = false;
  public static final boolean enableSelfUpdate = true;
  public static final String CONTACT_TYPE = "PhoneNumber";
}
