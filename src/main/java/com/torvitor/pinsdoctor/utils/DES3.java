/*
 * Encrypts and decrypts byte arrays with triple DES in ECB or CBC mode, using PKCS5 padding. The
 * two string wrappers use CBC with Base64. encode turns UTF-8 text into CBC ciphertext and then
 * into Base64 text, and decode undoes those steps in reverse order, so both must use the same key
 * and IV; here those are the shared HttpConstants values. The string wrappers catch every
 * exception, log it and return null, while the byte-level methods pass exceptions to the caller.
 */
package com.torvitor.pinsdoctor.utils;

import android.util.Base64;

import com.torvitor.pinsdoctor.constant.HttpConstants;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES3 {

    /**
     * ECB加密,不要IV
     *
     * @param key   密钥
     * @param data  明文
     * @return 密文
     * @throws Exception
     */
    public static byte[] des3EncodeECB(byte[] key, byte[] data)
            throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the key and throws InvalidKeyException if fewer
        // are given. Every method builds its own key and Cipher on each call, so no cipher state
        // is shared between calls or threads.
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, deskey);
        return cipher.doFinal(data);
    }

    /**
     * ECB解密,不要IV
     *
     * @param key   密钥
     * @param data  密文
     * @return 明文
     * @throws Exception
     */
    public static byte[] des3DecodeECB(byte[] key, byte[] data)
            throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, deskey);
        return cipher.doFinal(data);
    }

    /**
     * CBC加密
     *
     * @param key   密钥
     * @param keyiv IV
     * @param data  明文
     * @return 密文
     * @throws Exception
     */
    public static byte[] des3EncodeCBC(byte[] key, byte[] keyiv, byte[] data)
            throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // CBC needs an 8-byte IV, which matches the triple-DES block size, and des3DecodeCBC must
        // get the same IV back or the first decrypted block will not match the plaintext.
        IvParameterSpec ips = new IvParameterSpec(keyiv);
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        return cipher.doFinal(data);
    }

    /**
     * CBC解密
     *
     * @param key   密钥
     * @param keyiv IV
     * @param data  密文
     * @return 明文
     * @throws Exception
     */
    public static byte[] des3DecodeCBC(byte[] key, byte[] keyiv, byte[] data)
            throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(keyiv);
        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
        return cipher.doFinal(data);
    }

    public static String encode(String data) {
        try {
            // Base64.DEFAULT inserts a line break every 76 characters and a trailing newline, so
            // the returned text contains those breaks.
            byte[] b = des3EncodeCBC(HttpConstants.ENCRYPT_KEY, HttpConstants.ENCRYPT_KEY_IV, data.getBytes("UTF-8"));
            String str = new String(Base64.encode(b, Base64.DEFAULT), "UTF-8");
            return str;
        } catch (Exception e) {
            LogUtils.e("【加密数据出错】", e);
        }
        return null;
    }

    /**
     * 解密
     *
     * @param data Base64编码的密文
     * @return 明文，出错时为null
     */
    public static String decode(String data) {
        try {
            // Decoding with Base64.DEFAULT ignores line breaks, so output from encode decodes
            // directly. A wrong key, IV or padding makes doFinal throw, and decode then returns
            // null.
            byte[] b = Base64.decode(data, Base64.DEFAULT);
            b = des3DecodeCBC(HttpConstants.ENCRYPT_KEY, HttpConstants.ENCRYPT_KEY_IV, b);
            String str = new String(b, "UTF-8");
            return str;
        } catch (Exception e) {
            LogUtils.e("【解密数据出错】", e);
        }
        return null;
    }

}
