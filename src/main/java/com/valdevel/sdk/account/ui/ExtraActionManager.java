/*
 * Shows the register form, building it once on first use and keeping it on AccountHost for later
 * shows. It shares the login controller's back listener and callbacks with the login form, then
 * hands the page to PageManager, which slides it in after the current page.
 */
package com.valdevel.sdk.account.ui;

import android.view.View;

import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.account.view.LoginFormView;

/** The login page's "register" link: shows the register form (AccountHost.registerFormView). */
class ExtraActionManager {
    private static final ExtraActionManager instance = new ExtraActionManager();

    static ExtraActionManager getInstance() {
        return instance;
    }

    void show() {
        AccountHost host = AccountHost.getInstance();
        // Built lazily and kept, so later shows reuse the same view with whatever the user left in
        // its fields.
        if (host.registerFormView == null) {
            host.registerFormView = new LoginFormView(host.getContainer().getContext());
            host.registerFormView.backButton.setOnClickListener(LoginController.getInstance().backClickListener);
            host.registerFormView.backButton.setVisibility(View.VISIBLE);
            host.registerFormView.setListener(LoginController.getInstance().loginCallbacks);
        }
        // Set on every show, so the buttons follow the game's current switches.
        host.registerFormView.setMode(LoginFormView.MODE_REGISTER);
        PageManager.getInstance().showPage(host.registerFormView);
    }
}
