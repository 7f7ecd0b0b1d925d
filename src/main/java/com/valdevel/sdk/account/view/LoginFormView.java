/*
 * Shows one form that works in three modes: 1 for password login, 3 for a saved account picked
 * from the list, and 4 (MODE_REGISTER) for registration. setMode switches the title, the submit
 * text and which rows and buttons are visible. Every tap is passed to the LoginFormListener with
 * this form, and submit also passes the current mode and the raw field texts. Typing in the
 * password field drops mode 3 back to mode 1, and the account button lists the listener's saved
 * accounts in a chooser.
 */
package com.valdevel.sdk.account.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.store.AccountInfo;
import com.valdevel.sdk.utils.PrefsUtils;

import java.util.ArrayList;

/**
 * The login form, or the register form in MODE_REGISTER. Mode 1 signs in with a password; mode 3
 * signs in with the saved account picked from the username list (its password field holds a mask).
 */
public class LoginFormView extends FormPage {
    public static final int MODE_REGISTER = 4;
    public static final String SAVED_PASSWORD = "********";
    public final InputField usernameField;
    public final InputField passwordField;
    public final CheckBox agreementCheck;
    public final Button accountsButton, submitButton, quickRegisterButton, tempLoginButton;
    public final View registerLink, resetLink;
    private final LinearLayout agreementRow, linkRow;
    private LoginFormListener listener;
    /**
     * 1, 3 or MODE_REGISTER; it is sent with every submit and decides what the listener does with
     * the texts.
     */
    private int mode;

    public LoginFormView(Context context) {
        super(context);
        usernameField = addField("请输入用户名", InputType.TYPE_CLASS_TEXT);
        accountsButton = addButton(usernameField, "▼", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccounts();
            }
        });
        passwordField = addField("请输入密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Typing a password leaves the saved account for a password login.
                if (mode == 3) setMode(1);
            }
        });
        agreementRow = addRow();
        agreementCheck = new CheckBox(context);
        agreementCheck.setText(SdkConstants.agreementText);
        agreementRow.addView(agreementCheck);
        addLink(agreementRow, "《用户协议守则》", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must be called before the form takes taps, since every handler calls
                // listener directly.
                listener.onAgreementClick(LoginFormView.this);
            }
        });
        // Starts without a label; setMode gives it "登录" or "注册".
        submitButton = addButton(view, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes untrimmed text; in mode 3 the password is whatever the field holds, such
                // as the mask, not a real password.
                listener.onSubmit(LoginFormView.this, mode,
                        usernameField.editText.getText().toString(), passwordField.editText.getText().toString());
            }
        });
        linkRow = addRow();
        registerLink = addLink(linkRow, "注册账号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRegisterClick(LoginFormView.this);
            }
        });
        resetLink = addLink(linkRow, "忘记密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResetPasswordClick();
            }
        });
        quickRegisterButton = addButton(view, "一键注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQuickRegisterClick();
            }
        });
        tempLoginButton = addButton(view, "快速试玩", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTempLoginClick();
            }
        });
        // The form starts in the login layout and reads the SDK's switches once here.
        setMode(1);
    }

    public void setListener(LoginFormListener listener) {
        this.listener = listener;
    }

    /** Shows the controls of the mode; the game's switches decide the one-tap and quick-play buttons. */
    public void setMode(int mode) {
        this.mode = mode;
        // For MODE_REGISTER: the title is "注册账号", the agreement row shows, the links and account
        // list hide, the one-tap button follows its switch, and quick play hides. Modes 1 and 3 do
        // the reverse, with quick play following its own switch.
        boolean register = mode == MODE_REGISTER;
        title.setText(register ? "注册账号" : "账号登录");
        submitButton.setText(register ? "注册" : "登录");
        agreementRow.setVisibility(register ? View.VISIBLE : View.GONE);
        linkRow.setVisibility(register ? View.GONE : View.VISIBLE);
        accountsButton.setVisibility(register ? View.GONE : View.VISIBLE);
        // Both switches are read from ValdeVelSDK on every call, so calling setMode again applies
        // any change to them.
        boolean quick = ValdeVelSDK.getInstance().getIsShowQuickRegister();
        quickRegisterButton.setVisibility(register && quick ? View.VISIBLE : View.GONE);
        boolean temp = ValdeVelSDK.getInstance().getIsShowTempLogin();
        tempLoginButton.setVisibility(!register && temp ? View.VISIBLE : View.GONE);
    }

    /** A password login again, with the current account's name in the username field. */
    public void refresh() {
        usernameField.editText.setText(PrefsUtils.getStoredName());
        // If the mode was 3, clearing the field already makes the watcher switch to mode 1; the
        // explicit setMode(1) below also covers mode 4.
        passwordField.editText.setText("");
        setMode(1);
    }

    private void showAccounts() {
        // The raw list must hold AccountInfo objects, or the cast below fails; a null or empty
        // list shows no chooser.
        final ArrayList accounts = listener.getAccounts(this);
        if (accounts == null || accounts.isEmpty()) return;
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) names[i] = ((AccountInfo) accounts.get(i)).username;
        new AlertDialog.Builder(view.getContext())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        // Names were built in list order, so the tapped index i is the same
                        // position in accounts.
                        listener.onAccountSelected(LoginFormView.this, (AccountInfo) accounts.get(i));
                    }
                }).show();
    }

    public interface LoginFormListener {
        ArrayList getAccounts(LoginFormView formView);

        void onRegisterClick(LoginFormView formView);

        void onSubmit(LoginFormView formView, int mode, String username, String password);

        void onResetPasswordClick();

        void onTempLoginClick();

        void onQuickRegisterClick();

        void onShowToast();

        void onAccountSelected(LoginFormView formView, AccountInfo accountInfo);

        void onAgreementClick(LoginFormView formView);
    }
}
