package com.dordalix.wrapper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.dordalix.solitairestory";
  public final static String BUILD_TYPE = "release";
  public final static int VERSION_CODE = 140;
  public final static String VERSION_NAME = "3.23.0";
}
