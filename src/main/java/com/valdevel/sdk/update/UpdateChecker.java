// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.update;

import android.app.Activity;
import com.valdevel.sdk.SdkListener;

public class UpdateChecker {
    public static UpdateChecker getInstance() { return null; }
    public void checkUpdate(Activity a, SdkListener l) {}
}
