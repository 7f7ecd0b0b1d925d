// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account.ui;

import android.content.Context;

public class AccountStateManager {
    public static void updateState(Context c, boolean b) {}
    public static void clearState(Context c) {}
}
