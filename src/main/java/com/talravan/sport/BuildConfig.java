/*
 * The build constants that the Android Gradle plugin would generate.
 */
package com.talravan.sport;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.talravan.sport";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    /** The id this app is registered under at its backend; sent as app_id. */
    public static final int APPID = 7;
}
