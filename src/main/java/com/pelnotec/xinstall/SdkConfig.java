package com.pelnotec.xinstall;

/** Build settings of the install-attribution module: this build is not a development build. */
final class SdkConfig {
    static final Boolean isDev = false;
}
