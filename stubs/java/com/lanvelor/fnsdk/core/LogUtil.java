// SKELETON: compile placeholder, to be replaced
package com.lanvelor.fnsdk.core;


public class LogUtil {
    public static void i(String m) {}
}
