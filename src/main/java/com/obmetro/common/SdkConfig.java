/*
 * Private static build settings: a debug flag that parses to true, the base package, the build
 * type, the version code and the version name.
 */
package com.obmetro.common;

public final class SdkConfig {
    private static boolean DEBUG = Boolean.parseBoolean("true");
    private static String BASE_PACKAGE = "com.obmetro.common";
    private static String BUILD_TYPE = "debug";
    private static int VERSION_CODE = 1;
    private static String VERSION_NAME = "1.0";
}
