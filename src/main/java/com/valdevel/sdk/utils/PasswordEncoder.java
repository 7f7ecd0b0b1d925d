// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.utils;


public class PasswordEncoder {
    public static String encode(String s) { return s; }
}
