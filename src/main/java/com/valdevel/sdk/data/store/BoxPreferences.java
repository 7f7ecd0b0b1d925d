// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.data.store;

import android.content.Context;

public class BoxPreferences {
    public static BoxPreferences getInstance() { return null; }
    public void init(Context c) {}
}
