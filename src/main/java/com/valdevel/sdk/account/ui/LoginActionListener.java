/*
 * Forwards each LoginFormView callback to the component that handles it. Submits and account
 * loading go to LoginController, and temp login, quick register and account selection go to
 * AccountHost. The register, agreement, toast and reset-password actions go to their own
 * singletons. The listener holds no state besides the controller.
 */
package com.valdevel.sdk.account.ui;

import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.sdk.store.AccountInfo;

import java.util.ArrayList;

class LoginActionListener implements LoginFormView.LoginFormListener {
    final LoginController controller;
    LoginActionListener (LoginController controller) {
        this.controller = controller;
    }
    /**
     * getAccountList loads saved accounts on first use; the list may be null if nothing could be
     * loaded.
     */
    public ArrayList getAccounts(LoginFormView formView) {
        return controller.getAccountList();
    }

    public void onRegisterClick(LoginFormView formView) {
        // The register click shows ExtraActionManager; formView is not used.
        ExtraActionManager.getInstance().show();
    }

    public void onSubmit(LoginFormView formView, int mode, String username, String psw) {
        controller.submitLogin(formView, mode, username, psw);
    }

    public void onResetPasswordClick() {
        // Opens RouteManager with the shared request parameters, the login form, the container and
        // the parent view, all read from AccountHost at click time.
        RouteManager.getInstance().open(AccountHost.commonParams, AccountHost.getInstance().loginFormView,
                AccountHost.getInstance().getContainer(), AccountHost.getInstance().parentView);
    }

    public void onTempLoginClick() {
        AccountHost.getInstance().handleTempLogin();
    }

    public void onQuickRegisterClick() {
        AccountHost.getInstance().handleQuickRegister();
    }

    public void onShowToast() {
        ToastManager.getInstance().show();
    }

    public void onAccountSelected(LoginFormView formView, AccountInfo accountInfo) {
        AccountHost.getInstance().selectAccount(formView, accountInfo);
    }

    @Override
    public void onAgreementClick(LoginFormView formView) {
        AgreementManager.getInstance().showAgreement();
    }
}
