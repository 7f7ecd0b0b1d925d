// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.utils;

import android.content.Context;

public class DialogUtils {
    public static void showMessage(Context c, String m) {}
}
