package com.torvitor.pinsdoctor.constant;

/** DES3's key and IV. No key ships with the app (DES3 has no caller): all zero bytes. */
public interface HttpConstants {
    byte[] ENCRYPT_KEY = new byte[24];
    byte[] ENCRYPT_KEY_IV = new byte[8];
}
