package com.ralsadex.commonupdate;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.ralsadex.commonupdate";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "3.1.0";
  public static final Boolean USE_UI_COMPAT = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralsadex.commonupdate";
  public static final String UPGRADE_URL = "aHR0cDovL3VwZ3JhZGUuYXBpLm15N3YuY29tL3VwZ3JhZGUvdXBncmFkZUFwaS92MS9nZXRVcGdyYWRlUGxhbg==";
  public static final String UPGRADE_TEST_URL = "aHR0cDovL3Rlc3R1cGdyYWRlLmFwaS5teTd2LmNvbS91cGdyYWRlL3VwZ3JhZGVBcGkvdjEvZ2V0VXBncmFkZVBsYW4=";
}
