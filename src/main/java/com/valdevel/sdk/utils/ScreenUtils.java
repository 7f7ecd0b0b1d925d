// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.utils;

import android.app.Activity;

public class ScreenUtils {
    public static int getScreenWidth(Activity a) { return 0; }
    public static int getScreenHeight(Activity a) { return 0; }
}
