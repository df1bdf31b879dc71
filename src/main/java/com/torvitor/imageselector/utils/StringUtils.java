package com.torvitor.imageselector.utils;

public class StringUtils {
    /** True for null or "". */
    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }
}
