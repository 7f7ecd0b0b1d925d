// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.dialog;

import android.app.Activity;
import com.valdevel.sdk.SdkListener;

public class ExitDialog {
    public static void show(Activity a, SdkListener l) {}
}
