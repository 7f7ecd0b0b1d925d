/*
 * Posts message 2 with "请先登录" to the account UI handler, the same message used elsewhere for short
 * notices; the handler decides how it is shown.
 */
package com.valdevel.sdk.account.ui;

import com.valdevel.sdk.account.AccountHost;

/** A toast asking the user to log in (message 2 of the account handler). */
class ToastManager {
    private static final ToastManager instance = new ToastManager();

    static ToastManager getInstance() {
        return instance;
    }

    void show() {
        AccountHost.getInstance().getUiHandler().obtainMessage(2, "请先登录").sendToTarget();
    }
}
