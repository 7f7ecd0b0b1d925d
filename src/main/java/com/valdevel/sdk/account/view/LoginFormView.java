// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import com.valdevel.sdk.store.AccountInfo;
import java.util.ArrayList;

public class LoginFormView implements FormPage {
    public static final int MODE_REGISTER = 4;
    public View backButton;
    public InputField usernameField;
    public InputField passwordField;
    public CheckBox agreementCheck;
    public LoginFormView(Context c) {}
    public FormPage getPreviousPage() { return null; }
    public View getView() { return null; }
    public void onShown() {}
    public void setListener(LoginFormListener l) {}
    public void setMode(int m) {}
    public void refresh() {}
    public void setActive(boolean b) {}
    public static class InputField { public EditText editText; }
    public interface LoginFormListener {
        ArrayList getAccounts(LoginFormView v);
        void onExtraAction(LoginFormView v);
        void onSubmit(LoginFormView v, int mode, String username, String password);
        void onRouteAction();
        void onSecondaryAction();
        void onPrimaryAction();
        void onShowToast();
        void onAccountSelected(LoginFormView v, AccountInfo info);
        void onAgreementClick(LoginFormView v);
    }
}
