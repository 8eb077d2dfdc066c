package com.jaltalor.pocketbuild;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaltalor.pocketbuild";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gp";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "2.0.1";
  public static final String BASE_URL = "https://api.game.example/";
  public static final boolean DEV_MODE = Boolean.parseBoolean("false");
}
