package com.valdevel.sdk.account.ui;

import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.sdk.store.AccountInfo;

import java.util.ArrayList;

/**
 * Forwards form callbacks to LoginController, AccountHost and the page managers.
 */
class LoginActionListener implements LoginFormView.LoginFormListener {
    final LoginController controller;
    LoginActionListener (LoginController controller) {
        this.controller = controller;
    }
    /**
     * getPageList loads saved accounts on first use; the list may be null if nothing could be
     * loaded.
     */
    public ArrayList getAccounts(LoginFormView formView) {
        return controller.getPageList();
    }

    public void onExtraAction(LoginFormView formView) {
        ExtraActionManager.getInstance().show();
    }

    /**
     * submitLogin validates the input and may stop without sending any request.
     */
    public void onSubmit(LoginFormView formView, int mode, String username, String psw) {
        controller.submitLogin(formView, mode, username, psw);
    }

    /**
     * Passes AccountHost's shared params, login form, container and parent view.
     */
    public void onRouteAction() {
        RouteManager.getInstance().open(AccountHost.commonParams, AccountHost.getInstance().loginFormView,
                AccountHost.getInstance().getContainer(), AccountHost.getInstance().parentView);
    }

    public void onSecondaryAction() {
        AccountHost.getInstance().handleSecondaryAction();
    }

    public void onPrimaryAction() {
        AccountHost.getInstance().handlePrimaryAction();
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
