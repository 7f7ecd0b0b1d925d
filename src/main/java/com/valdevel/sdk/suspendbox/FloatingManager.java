/*
 * Singleton through which account code stores the signed-in name with BoxAccountSQLite, where
 * BoxPanel.load later reads it.
 */
package com.valdevel.sdk.suspendbox;

import com.valdevel.sdk.ValdeVelSDK;

/**
 * The account code's way into the box.
 */
public class FloatingManager {
    private static final FloatingManager instance = new FloatingManager();

    public static FloatingManager getInstance() {
        return instance;
    }

    /** Keeps the signed-in account's name where the panel reads it (message 5 shows it). */
    public void updateName(String name) {
        BoxAccountSQLite store = BoxAccountSQLite.getInstance();
        // init runs on every update, before saveName, with the SDK's current activity.
        store.init(ValdeVelSDK.getInstance().getActivity());
        store.saveName(name);
    }
}
