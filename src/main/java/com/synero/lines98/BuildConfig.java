package com.synero.lines98;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.synero.lines98";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 2002251711;
    public static final String VERSION_NAME = "3.1.0";
}
