// SKELETON: compile placeholder, to be replaced
package com.lanvelor.fnsdk.platform;


public class FNConfig {
    public static String fn_platformId = "";
}
