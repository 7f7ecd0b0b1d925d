// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.stat;

import android.app.Activity;

public class ActivityStatReporter {
    public static void report(Activity a, int code) {}
}
