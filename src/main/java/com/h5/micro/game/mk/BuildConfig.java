package com.h5.micro.game.mk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mk.xnsj03";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "monkeyPortrait";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "2.0.0";
  // Fields from product flavor: monkey
  public static final String FLAVOR_app = "monkey";
  // Fields from product flavor: portrait
  public static final String FLAVOR_orientation = "portrait";
}
