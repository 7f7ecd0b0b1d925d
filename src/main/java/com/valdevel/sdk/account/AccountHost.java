// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.account.view.FormPage;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.store.AccountInfo;
import com.valdevel.sdk.store.AccountManager;
import com.valdevel.sdk.ui.TopLineView;
import java.util.ArrayList;

public class AccountHost {
    public static ClientConfigHolder commonParams;
    static boolean loggedIn;
    static Context appContext;
    Context uiContext;
    public LoginFormView loginFormView;
    public LoginFormView extraFormView;
    public View parentView;
    public TopLineView topLineView;
    public FormPage currentPage;
    public ArrayList<AccountInfo> accountList;
    public AccountManager accountManager;
    public boolean accountsLoaded;
    private static final AccountHost instance = new AccountHost();
    public AccountInfo currentAccount;
    public Bundle role;
    public static AccountHost getInstance() { return instance; }
    static void access$3100(AccountHost host, Object result) {}
    void onLoginSucceeded() {}
    public FrameLayout getContainer() { return null; }
    public Dialog getDialog() { return null; }
    public Handler getUiHandler() { return null; }
    public void hideKeyboard(View v) {}
    public void prepareBack() {}
    public void handleSecondaryAction() {}
    public void handlePrimaryAction() {}
    public void selectAccount(LoginFormView form, AccountInfo info) {}
    public void onResume() {}
    public void onStop() {}
    public void createRole(Bundle b) {}
    public void levelUp(Bundle b) {}
    public void login(Activity a, SdkListener l) {}
    public void logout(SdkListener l) {}
    public void switchUser(Activity a, SdkListener l) {}
    public void setRegisterListener(SdkListener l) {}
}
