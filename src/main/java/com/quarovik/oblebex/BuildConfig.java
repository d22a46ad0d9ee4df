package com.quarovik.oblebex;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.raldarex.chengdian";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 71;

  public static final String VERSION_NAME = "2.7.1";

  public static final String CONTACT_TYPE = "PhoneNumber";

  public static final String FLAVOR = "china";
}
