// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.stats.event;


public class EventReporter {
    public static void onEvent(String name, boolean flag) {}
}
