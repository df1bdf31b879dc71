package com.torvitor.pinsdoctor.constant;

/** DES3 key material. No key is shipped with the source: these are zero-filled placeholders. */
public interface HttpConstants {
    byte[] ENCRYPT_KEY = new byte[24];
    byte[] ENCRYPT_KEY_IV = new byte[8];
}
