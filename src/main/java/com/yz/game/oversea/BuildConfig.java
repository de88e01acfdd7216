package com.yz.game.oversea;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yz.game.oversea";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "velratix";
  public static final int VERSION_CODE = 12000;
  public static final String VERSION_NAME = "1.2.0";
}
