/* Stand-in for the analytics library's game events (outside code that can't be had): records each event with its values via AppLog. */
package com.bytedance.applog;

import android.text.TextUtils;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        event("register", method, success);
    }

    public static void onEventPurchase(String key, String name, String uid, int price, String channel,
                                       String currency, boolean success, int ext) {
        event("purchase", key, name, uid, price, channel, currency, success, ext);
    }

    public static void onEventUpdateLevel(int level) {
        event("update_level", level);
    }

    public static void onEventLogin(String method, boolean success) {
        event("login", method, success);
    }

    public static void onEventCreateGameRole(String roleId) {
        event("create_gamerole", roleId);
    }

    private static void event(String name, Object... values) {
        AppLog.record("event " + name + " " + TextUtils.join(",", values));
    }
}
