// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.utils;


public class StringCodec {
    public static String encode(String s) { return s; }
    public static String decode(String s) { return s; }
}
