package com.taltenor.android.pa;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taltenor.android.pa";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "8.12.8";
  public static final int VERSION_CODE = 193;
}
