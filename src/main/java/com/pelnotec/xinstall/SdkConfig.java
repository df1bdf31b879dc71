package com.pelnotec.xinstall;

/** The Xinstall module's build settings, read by SdkInfo: a release build. */
final class SdkConfig {
    static final Boolean isDev = false;
}
