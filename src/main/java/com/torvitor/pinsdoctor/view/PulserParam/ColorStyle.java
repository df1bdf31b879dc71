/*
 * Declares three color style constants with no behavior of their own.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

public enum ColorStyle {
    blue, green, yellow
}
