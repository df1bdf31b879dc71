/*
 * Maps null to the empty string and returns any other string unchanged.
 */
package com.torvitor.pinsdoctor.utils;

public class StringUtils {

    public static String getEmptyString(String string) {
        return string != null ? string : "";
    }

}
