// SKELETON: compile placeholder, to be replaced
package com.bytedance.applog;


public class GameReportHelper {
    public static void onEventRegister(String m, boolean ok) {}
    public static void onEventPurchase(String a, String b, String c, int d, String e, String f, boolean g, int h) {}
    public static void onEventUpdateLevel(int l) {}
    public static void onEventLogin(String m, boolean ok) {}
    public static void onEventCreateGameRole(String r) {}
}
