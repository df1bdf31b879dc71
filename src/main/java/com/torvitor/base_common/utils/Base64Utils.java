/*
 * Converts strings to and from Base64 text with Android's DEFAULT flags, so encoded output wraps
 * lines every 76 characters and ends with a newline. Both methods log the exception message and
 * return null when an exception is caught.
 */
package com.torvitor.base_common.utils;

import android.util.Base64;
import android.util.Log;

public class Base64Utils {
    //加密
    public static String encode(String text) {
        try {
            byte[] bytes = text.getBytes();
            byte[] base64s = Base64.encode(bytes, Base64.DEFAULT);
            return new String(base64s, "UTF-8");
        } catch (Exception e) {
            Log.e("【加密数据出错】",e.getMessage());
        }
        return null;
    }

    //解密
    public static String decode(String text) {
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            // Decoded bytes are read as UTF-8, matching Android's default charset used by getBytes
            // in encode.
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            Log.e("【解密数据出错】",e.getMessage());
        }
        return null;
    }
}
