package com.peldelia.libhilinkwork;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.peldelia.libhilinkwork";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "peldelia";
  public static final boolean IS_OPEN_LOG = true;
  public static final boolean IS_WRITE_LOG_TO_FILE = true;
  public static final boolean IS_DEBUG_MODE = false;
  public static final String DEBUG_INFO = "";
  public static final String PLUGIN_RELEASE_TIME = "2025-07-29 17:57:12";
  public static final String PLUGIN_VERSION_INFO = "10.0.100174";
  public static final int PLUGIN_VERSION_CODE = 100174;
  public static final boolean IS_PLUGIN = true;
  public static final boolean IS_SERVER_TEST = false;
}
