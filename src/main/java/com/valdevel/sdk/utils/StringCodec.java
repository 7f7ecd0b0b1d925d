/*
 * Base64 without line breaks of UTF-8 text, with decode the exact inverse of encode. Neither
 * accepts null, and decode throws IllegalArgumentException on text that is not Base64.
 */
package com.valdevel.sdk.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/** Encoding of the stored current-account JSON (UTF-8 in Base64). */
public class StringCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String s) {
        return Base64.encodeToString(s.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decode(String s) {
        return new String(Base64.decode(s, Base64.NO_WRAP), UTF8);
    }
}
