package com.lib.com.jsmaster.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  /**
   * @deprecated Use {@link #LIBRARY_PACKAGE_NAME} instead
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.lib.com.jsmaster.sdk";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.4.7";
  // Fields from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.lib.com.jsmaster.sdk";
}
