// SKELETON: compile placeholder, to be replaced
package com.lanvelor.fnsdk.core;


public class SsjjFNLogManager {
    public static SsjjFNLogManager getInstance() { return null; }
    public String getSyChannel() { return ""; }
}
