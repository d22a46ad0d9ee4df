package com.quarovik.oblebex.domain;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.quarovik.oblebex.domain";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "china";

  public static final String CONTACT_TYPE = "PhoneNumber";
}
