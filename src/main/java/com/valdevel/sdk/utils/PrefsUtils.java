/*
 * Reads and writes strings in the private SdkConstants.userPrefsFile, and finds the current
 * account's name through AccountManager.
 */
package com.valdevel.sdk.utils;

import android.content.Context;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.store.AccountInfo;
import com.valdevel.sdk.store.AccountManager;

/** Values kept in the SDK's user prefs file. */
public class PrefsUtils {
    /** The current account's name (as AccountManager.saveAccountAs keeps it), "" when there is none. */
    public static String getStoredName() {
        AccountManager manager = new AccountManager(ValdeVelSDK.getInstance().getActivity());
        // The secondary entry is read only when the primary one deserializes to null.
        AccountInfo info = manager.deserialize(AccountManager.primaryTag);
        if (info == null) info = manager.deserialize(AccountManager.secondaryTag);
        return info == null ? "" : info.username;
    }

    /** "" for a missing key. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(SdkConstants.userPrefsFile, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        context.getSharedPreferences(SdkConstants.userPrefsFile, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
