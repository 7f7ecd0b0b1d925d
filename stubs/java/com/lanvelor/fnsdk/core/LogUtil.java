/* Stand-in for the host SDK's LogUtil (outside code that can't be had): writes to the log under "fnsdk". */
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("fnsdk", msg);
    }
}
