// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.utils;


public class EncryptUtils {
    public static String DEFAULT_KEY = "";
    public static String encrypt(String s, String k) { return s; }
}
