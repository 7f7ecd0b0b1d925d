/* Stand-in for the host SDK's EventLogCenter (outside code that can't be had): builds and logs the host's own events. */
package com.lanvelor.fnsdk.tool.stat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class EventLogCenter {
    /** Joins the values with "|". */
    public static String getEnentValue(String... values) {
        return TextUtils.join("|", values);
    }

    /** The app's build time: when this package was last installed or updated (ms). */
    public static String getBuildTime(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void logYdEvent(Context context, String event, String value) {
        Log.i(AbsFNToolConfig.YD_VALUE_EVENT_NAME, event + " " + value);
    }
}
