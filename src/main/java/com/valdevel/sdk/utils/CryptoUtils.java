/*
 * Static helpers on UTF-8 text: an MD5 hex digest, and a keyed byte XOR wrapped in Base64 without
 * line breaks. decode reverses encode when given the same key, and both pass null through as null.
 */
package com.valdevel.sdk.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 摘要与可逆的带密钥编码, for the SDK's own stored account data. */
public class CryptoUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** MD5 of the text, 32 lower-case hex digits. */
    public static String digest(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8))) {
                // Masking with 0xff turns a negative byte into 0 to 255, so each byte gives
                // exactly two digits: byte -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** The text's bytes XOR the key's bytes, in Base64; decode undoes it with the same key. */
    public static String encode(String s, String key) {
        return s == null ? null : Base64.encodeToString(xor(s.getBytes(UTF8), key), Base64.NO_WRAP);
    }

    public static String decode(String s, String key) {
        return s == null ? null : new String(xor(Base64.decode(s, Base64.NO_WRAP), key), UTF8);
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] k = key.getBytes(UTF8);
        // The key repeats over the data: with a 3-byte key, data byte 4 uses key byte 1. XOR is
        // its own inverse, so a second pass restores the bytes. The array is changed in place and
        // returned.
        for (int i = 0; i < data.length; i++) data[i] ^= k[i % k.length];
        return data;
    }
}
