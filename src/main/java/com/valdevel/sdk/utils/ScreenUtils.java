/*
 * Width and height in pixels from the display metrics of the activity's resources, read fresh on
 * each call.
 */
package com.valdevel.sdk.utils;

import android.app.Activity;

/**
 * 屏幕尺寸 in pixels.
 */
public class ScreenUtils {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
