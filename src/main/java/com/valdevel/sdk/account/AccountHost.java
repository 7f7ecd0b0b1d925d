/*
 * The shared AccountHost keeps the login dialog and its page views, the signed-in account and the
 * current role. login and switchUser first call open, which binds helpers and common params to the
 * activity and rebuilds the dialog only for a new activity. keepSignedInAccount records a
 * signed-in account, and onLoginSucceeded closes the dialog and answers the listener that open
 * stored, reading that account. logout and switchUser post numbered messages to a main-looper
 * Handler.
 */
package com.valdevel.sdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.account.ui.AccountLoginManager;
import com.valdevel.sdk.account.ui.AgreementManager;
import com.valdevel.sdk.account.ui.LoginController;
import com.valdevel.sdk.account.view.FormPage;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.store.AccountDao;
import com.valdevel.sdk.store.AccountInfo;
import com.valdevel.sdk.store.AccountManager;
import com.valdevel.sdk.ui.TopLineView;
import com.valdevel.sdk.ui.UiHelper;

import java.util.ArrayList;

/** 账号: the login dialog and its pages, the signed-in account, logout and switching user. */
public class AccountHost {
    /**
     * Refreshed by every open and read directly by request code such as AccountLoginManager, which
     * fails on null until an open has run.
     */
    public static ClientConfigHolder commonParams;
    static boolean loggedIn;
    /**
     * Taken in open; manager() builds the AccountManager from it, so it is null before the first
     * open.
     */
    static Context appContext;
    Context uiContext;
    public LoginFormView loginFormView;
    public LoginFormView registerFormView;
    public View parentView;
    public TopLineView topLineView;
    public FormPage currentPage;
    public ArrayList<AccountInfo> accountList;
    public AccountManager accountManager;
    public boolean accountsLoaded;
    /** The signed-in account, null when logged out. */
    public AccountInfo currentAccount;
    /** The current role, from the game's CREATE_ROLE / LEVEL_UP data. */
    public Bundle role;
    public SdkListener registerListener;
    private static final AccountHost instance = new AccountHost();
    private SdkListener loginListener;
    private Dialog dialog;
    private FrameLayout container;
    private Handler uiHandler;

    public static AccountHost getInstance() {
        return instance;
    }

    /** Keeps the signed-in account (message 1): saved on the device and remembered as the current one of its kind. */
    static void keepSignedInAccount(AccountHost host, Object result) {
        // The result must be an AccountInfo or the cast fails. The account is saved in the general
        // store and also under the tag for its kind, which handleTempLogin reads back for quick
        // play. accountsLoaded is cleared because the store just changed.
        AccountInfo info = (AccountInfo) result;
        host.currentAccount = info;
        host.manager().saveAccount(info);
        host.manager().saveAccountAs(info, tagOf(info));
        host.accountsLoaded = false;
    }

    void onLoginSucceeded() {
        // Needs the dialog from open and currentAccount already set, as keepSignedInAccount does,
        // because bundleOf would fail on a null account.
        dialog.dismiss();
        currentPage = null;
        if (loginListener != null) loginListener.onSuccess(bundleOf(currentAccount));
    }

    /** What the game is told of an account. */
    public static Bundle bundleOf(AccountInfo info) {
        Bundle data = new Bundle();
        data.putString("suid", info.suid);
        data.putString("username", info.username);
        data.putString("accessToken", info.accessToken);
        return data;
    }

    private static String tagOf(AccountInfo info) {
        // Only the strings "1" and "true" mark a quick-play account, which is filed under
        // secondaryTag. Anything else, null included, is filed under primaryTag, so for example
        // "0" counts as primary.
        boolean temp = "1".equals(info.isTempAccount) || "true".equals(info.isTempAccount);
        return temp ? AccountManager.secondaryTag : AccountManager.primaryTag;
    }

    private AccountManager manager() {
        // Built on first use from appContext, so it needs an earlier open; open sets it back to
        // null, so it is rebuilt for the new context.
        if (accountManager == null) accountManager = new AccountManager(appContext);
        return accountManager;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Handler getUiHandler() {
        // Made once and kept across dialogs; it runs on the main looper and passes each message to
        // a MessageHandler bound to this host.
        if (uiHandler == null) uiHandler = new Handler(Looper.getMainLooper(), new MessageHandler(this));
        return uiHandler;
    }

    public void hideKeyboard(View view) {
        InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Before going back a page: the keyboard goes away. */
    public void prepareBack() {
        // With no dialog or no focused view there is no keyboard to hide, and nothing happens.
        if (dialog != null && dialog.getCurrentFocus() != null) hideKeyboard(dialog.getCurrentFocus());
    }

    /** The one-tap register button. */
    public void handleQuickRegister() {
        AccountLoginManager.getInstance().register(false);
    }

    /** The quick-play button: the device's quick-play account again, or a new one. */
    public void handleTempLogin() {
        // A quick-play account saved under secondaryTag signs in again with its stored token and
        // shows loading; a new temp account is registered only when none is saved.
        AccountInfo temp = manager().deserialize(AccountManager.secondaryTag);
        if (temp != null) AccountLoginManager.getInstance().login(temp, false);
        else AccountLoginManager.getInstance().register(true);
    }

    /** A saved account picked from the username list: the form signs in with it (mode 3). */
    public void selectAccount(LoginFormView form, AccountInfo info) {
        form.usernameField.editText.setText(info.username);
        form.passwordField.editText.setText(LoginFormView.SAVED_PASSWORD);
        form.setMode(3);
    }

    /** Screen size and device may have changed while the game was away. */
    public void onResume() {
        if (commonParams != null) commonParams.refresh();
    }

    public void onStop() {
        prepareBack();
    }

    public void createRole(Bundle data) {
        role = data;
    }

    public void levelUp(Bundle data) {
        // The first bundle becomes the role itself, and later ones are merged into it with putAll,
        // newer values replacing the same keys. For example, level 1 and then level 2 leaves level
        // 2 with the server and role ids from the first.
        if (role == null) role = data;
        else role.putAll(data);
    }

    public void login(Activity activity, SdkListener listener) {
        open(activity, listener);
        LoginController.getInstance().showLoginPage();
    }

    /** Gets the dialog ready for the activity; a new activity gets a new dialog and new pages. */
    private void open(Activity activity, SdkListener listener) {
        appContext = activity.getApplicationContext();
        loginListener = listener;
        LoginController.getInstance().setContext(activity);
        AgreementManager.getInstance().setContext(activity);
        AccountDao.init(appContext);
        commonParams = ClientConfigHolder.getInstance(activity);
        // For the same activity the dialog, pages and list state are kept, but the listener,
        // contexts and common params above are still refreshed.
        if (uiContext == activity) return;
        try {
            if (dialog != null) dialog.dismiss();
        } catch (RuntimeException e) {
            // The old activity's window is already gone.
        }
        uiContext = activity;
        container = new FrameLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(container, new FrameLayout.LayoutParams(UiHelper.dpToPx(320), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        parentView = root;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside touch cannot close it; it closes only through
        // dismiss.
        dialog.setCancelable(false);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        loginFormView = null;
        registerFormView = null;
        topLineView = null;
        currentPage = null;
        accountManager = null;
        accountsLoaded = false;
    }

    /** Clears the current account's token and forgets it as the current one, then answers the listener. */
    public void logout(SdkListener listener) {
        AccountInfo account = currentAccount;
        if (account != null) {
            try {
                manager().clearAccountToken(account);
            } catch (RuntimeException e) {
                // The saved-account store can refuse (as saveAccount's own catch allows); the logout goes on.
                e.printStackTrace();
            }
            // Runs even if clearing the token failed, so the account is forgotten as the current
            // one of its kind either way.
            manager().saveAccountAs(null, tagOf(account));
            currentAccount = null;
            getUiHandler().sendEmptyMessage(4);
            getUiHandler().sendEmptyMessage(5);
        }
        // The listener hears success with a null payload even when no one was signed in.
        if (listener != null) listener.onSuccess(null);
    }

    /** Logs out, then the login form again; the next login answers this listener. */
    public void switchUser(Activity activity, SdkListener listener) {
        logout(null);
        open(activity, listener);
        dialog.show();
        LoginController.getInstance().showTopLine();
        getUiHandler().sendEmptyMessage(6);
    }

    public void setRegisterListener(SdkListener listener) {
        registerListener = listener;
    }
}
