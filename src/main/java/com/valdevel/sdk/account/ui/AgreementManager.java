/*
 * Singleton that shows the user agreement page, which is built once as a LoginFormView in register
 * mode. setContext must run before the first showAgreement, because the static appContext is used
 * to build that view and to show the prompt.
 */
package com.valdevel.sdk.account.ui;

import android.content.Context;
import android.view.View;

import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.sdk.utils.DialogUtils;

public class AgreementManager {
    private static AgreementManager instance;
    private static Context appContext;
    private LoginFormView agreementView = null;

    private AgreementManager() {

    }

    public static AgreementManager getInstance() {
        if (instance == null) {
            synchronized (AgreementManager.class) {
                if (instance == null) {
                    instance = new AgreementManager();
                }
            }
        }
        return instance;
    }

    public void setContext(final Context ctx) {
        appContext = ctx;
    }

    public void showAgreement() {
        // The back button gets tag 4, and the view gets LoginController's shared listeners, so its
        // actions go through the same handlers as the main login form.
        if (agreementView == null) {
            agreementView = new LoginFormView(appContext);
            agreementView.backButton.setOnClickListener(LoginController.getInstance().backClickListener);
            agreementView.backButton.setTag(4);
            agreementView.setListener(LoginController.getInstance().loginCallbacks);
            agreementView.setMode(LoginFormView.MODE_REGISTER);
            agreementView.backButton.setVisibility(View.VISIBLE);
        }

        // The prompt shows on every call, including when the view is reused.
        DialogUtils.showMessage(appContext,"请确保完整阅读《用户协议守则》");
        PageManager.getInstance().showPage(agreementView);
    }
}
