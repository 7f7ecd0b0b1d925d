// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.stat;

import android.app.Activity;
import android.os.Bundle;

public class LogReporter {
    public static void report(Activity a, int type, Bundle b) {}
}
