// SKELETON: compile placeholder, to be replaced
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    public static void setEnableLog(boolean b) {}
    public static void init(Context c, InitConfig cfg) {}
    public static void setUserUniqueID(String id) {}
}
