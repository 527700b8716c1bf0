package com.evvivik.evvivik;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvivik.evvivik";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gplayLive";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "1.2.4-gplay";
  // Field from product flavor: gplay
  public static final String FLAVOR_client = "gplay";
  // Field from product flavor: live
  public static final String FLAVOR_server = "live";
}
