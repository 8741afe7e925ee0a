package com.rallevel.ads.lib;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.rallevel.ads.lib";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_NUMBER = "202206221452";
    public static final String EMAIL = "sdk-dev@mail.example";
    public static final String HOME_PAGE = "https://repo.example/sdk-dev/AdsLibrary";
    public static final String SDK_NAME = "Dudu Ads";
    public static final String SDK_VERSION = "0.9.2";
}
