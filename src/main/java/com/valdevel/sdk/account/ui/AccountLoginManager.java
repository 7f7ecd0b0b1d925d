// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account.ui;

import com.valdevel.sdk.store.AccountInfo;

public class AccountLoginManager {
    public static AccountLoginManager getInstance() { return null; }
    public void login(AccountInfo info, boolean b) {}
    public void showPhoneRegister() {}
}
