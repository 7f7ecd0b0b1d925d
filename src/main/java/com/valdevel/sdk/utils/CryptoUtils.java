// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.utils;


public class CryptoUtils {
    public static String digest(String s) { return s; }
    public static String encode(String s, String k) { return s; }
    public static String decode(String s, String k) { return s; }
}
