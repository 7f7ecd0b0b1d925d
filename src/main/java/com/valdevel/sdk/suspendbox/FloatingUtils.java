// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;

import android.content.Context;

public class FloatingUtils {
    public static void open(Context c) {}
}
