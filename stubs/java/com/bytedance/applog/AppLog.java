/*
 * Stand-in for the analytics library's AppLog (outside code that can't be had): records each call it
 * gets to the log under "AppLog", where the real library would queue it for its server; sends nothing.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    /**
     * Only logs the flag; the real call switches the library's logging.
     */
    public static void setEnableLog(boolean enable) {
        record("setEnableLog " + enable);
    }

    public static void init(Context context, InitConfig config) {
        record("init " + context.getPackageName() + " " + config);
    }

    public static void setUserUniqueID(String id) {
        record("setUserUniqueID " + id);
    }

    static void record(String call) {
        Log.i("AppLog", call);
    }
}
