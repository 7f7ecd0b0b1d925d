// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;


public class FloatingManager {
    public static FloatingManager getInstance() { return new FloatingManager(); }
    public void updateName(String n) {}
}
