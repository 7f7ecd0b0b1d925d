// SKELETON: compile placeholder, to be replaced
package com.lanvelor.fnsdk.tool.stat;

import android.content.Context;

public class EventLogCenter {
    public static String getEnentValue(String... v) { return ""; }
    public static String getBuildTime(Context c) { return ""; }
    public static void logYdEvent(Context c, String e, String v) {}
}
