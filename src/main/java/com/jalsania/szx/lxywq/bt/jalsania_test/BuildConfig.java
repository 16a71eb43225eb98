package com.jalsania.szx.lxywq.bt.jalsania_test;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalsania.szx.lxywq.bt.jalsania_test";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.2";
  public static final int VERSION_CODE = 102;
}
