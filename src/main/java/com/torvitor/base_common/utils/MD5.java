/*
 * Hashes text with MD5 and prints the 16 digest bytes as 32 lower-case hex digits. BigInteger(1,
 * d) reads the bytes as a positive number, and %032x restores any leading zeros. Any failure,
 * including null text, surfaces as IllegalStateException.
 */
package com.torvitor.base_common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5 {
    /** Lower-case hex MD5 of the UTF-8 bytes, 32 characters. */
    public static String toMD5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
