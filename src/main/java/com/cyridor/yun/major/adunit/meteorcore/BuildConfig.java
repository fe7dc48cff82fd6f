package com.cyridor.yun.major.adunit.meteorcore;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.cyridor.yun.major.adunit.meteorcore";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 30000;
    public static final String VERSION_NAME = "3.0.0.0";
}
