// SKELETON: compile placeholder, to be replaced
package com.lanvelor.fnsdk.core;


public class FNInfo {
    public static String getValue(String k) { return ""; }
}
