/*
 * Holds build flags, with debug fixed to false, and prints the SDK version and these flags to
 * standard output once, at class initialization.
 */
package com.pelnotec.xinstall;

public final class SdkInfo {
    public static final Boolean isDev = SdkConfig.isDev;
    public static final Boolean debug = false;

    static {
        System.out.println("SDK version:1.5.8.3");
        System.out.println("is_dev:" + isDev);
        System.out.println("debug:" + debug);
        System.out.println("sdk_type:2");
        System.out.println("sdk_third_version:1.5.8.3");
    }
}
