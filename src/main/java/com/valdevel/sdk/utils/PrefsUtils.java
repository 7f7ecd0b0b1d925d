// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.utils;

import android.content.Context;

public class PrefsUtils {
    public static String getStoredName() { return ""; }
    public static String getString(Context c, String k) { return ""; }
    public static void putString(Context c, String k, String v) {}
}
