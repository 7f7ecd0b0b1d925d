/*
 * Keeps the floating box's last resting spot as ints in one private prefs file per SDK prefix.
 * init must run before getInt or putInt, since both use the sp field it sets.
 */
package com.valdevel.sdk.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdevel.sdk.SdkConstants;

/**
 * 悬浮窗偏好: what the box keeps between runs (where it last rested), in a prefs file.
 */
public class BoxPreferences {
    private static final BoxPreferences instance = new BoxPreferences();
    private SharedPreferences sp;

    public static BoxPreferences getInstance() {
        return instance;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("sp_file_box_" + SdkConstants.sdkPrefix, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        sp.edit().putInt(key, value).apply();
    }
}
