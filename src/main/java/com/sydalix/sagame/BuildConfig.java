package com.sydalix.sagame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  // Field from build type: release
  public static final String BUILD_TYPE = "release";
  public static final boolean TEST_ENV = false;
  public static final boolean PRINT_SOME_LOG = false;

  public static final String APPLICATION_ID = "com.sydalix.sagame";

  // Field from flavor: universal
  public static final String FLAVOR_abi = "universal";

  // Field from flavor: rongyao
  public static final String FLAVOR_channel = "rongyao";

  // Field from product flavor: rongyaoUniversal
  public static final String FLAVOR = "rongyaoUniversal";
  public static final int VERSION_CODE = 16032;
  public static final String VERSION_NAME = "2.7.22";
}
