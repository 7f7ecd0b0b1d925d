/*
 * AES in ECB mode with PKCS5 padding, keyed by the key's UTF-8 bytes, which must be 16, 24 or 32
 * bytes long. Any failure, a wrong key length or null text included, is logged and gives "".
 */
package com.valdevel.sdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** 密码加密: AES with a 16-character key, Base64 text; "" when it can't encrypt. */
public class EncryptUtils {
    public static String DEFAULT_KEY = "vD7k2QpL9xR4mT8w";

    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.log("encrypt", e.toString());
            return "";
        }
    }
}
