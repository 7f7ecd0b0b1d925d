/*
 * Keeps the SDK-wide login state in step: updateState sets SdkState.isLoggedOut as given, and
 * clearState also drops the host's current account.
 */
package com.valdevel.sdk.account.ui;

import android.content.Context;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.account.AccountHost;

/** 登录状态 kept for the SDK's other parts: SdkState.isLoggedOut and the signed-in account. */
public class AccountStateManager {
    /**
     * Only the flag changes here; AccountHost's current account is left as it is.
     */
    public static void updateState(Context context, boolean loggedOut) {
        SdkState.isLoggedOut = loggedOut;
    }

    /** No account is signed in any more. */
    public static void clearState(Context context) {
        AccountHost.getInstance().currentAccount = null;
        SdkState.isLoggedOut = true;
    }
}
