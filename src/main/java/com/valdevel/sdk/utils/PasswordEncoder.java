/*
 * Reversible Base64, without line breaks, of the password's UTF-8 bytes; a null password throws
 * NullPointerException.
 */
package com.valdevel.sdk.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/** The password as it travels in the form: its UTF-8 bytes in Base64. */
public class PasswordEncoder {
    public static String encode(String password) {
        return Base64.encodeToString(password.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
