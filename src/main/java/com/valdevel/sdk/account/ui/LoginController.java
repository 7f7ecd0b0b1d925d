/*
 * Validates login and register input from LoginFormView, enforces the per-device and per-IP
 * registration limits, and sends the login or register request. It also builds and shows the login
 * dialog, the top line and the login form, and handles back navigation between FormPages. Page and
 * account state lives on the AccountHost singleton, which this class reads and writes. Its own key
 * state is the static context, which setContext must set before any view, dialog or request uses
 * it.
 */
package com.valdevel.sdk.account.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.account.RegisterManager;
import com.valdevel.sdk.account.view.FormPage;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.sdk.store.AccountInfo;
import com.valdevel.sdk.store.AccountManager;
import com.valdevel.sdk.ui.TopLineView;
import com.valdevel.sdk.ui.UiHelper;
import com.valdevel.sdk.utils.DialogUtils;
import com.valdevel.sdk.utils.EncryptUtils;
import com.valdevel.sdk.utils.Logger;
import com.valdevel.sdk.utils.PasswordEncoder;
import com.valdevel.sdk.utils.RequestHelper;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class LoginController {
    private static LoginController instance;
    private static Context context;
    /**
     * Set when the top line is first built, then reused as the container background each time the
     * top line is shown.
     */
    private GradientDrawable topLineBackground;
    /**
     * Both listeners are shared with AgreementManager, which wires its own form to them.
     */
    protected View.OnClickListener backClickListener = new BackClickListener(this);
    protected LoginFormView.LoginFormListener loginCallbacks = new LoginActionListener(this);

    private LoginController() {
    }

    public static LoginController getInstance() {
        if (instance == null) {
            synchronized (LoginController.class) {
                if (instance == null) {
                    instance = new LoginController();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the request from src: type 4 goes to the register path and any other type to the
     * login path. Type 1 is sent through RequestHelper with the path alone. Other types go through
     * HttpUtils to apiHttpsUrl plus the path, with 30 second connect and socket timeouts. Each
     * callback gets its own copy of src.
     */
    private void sendLoginRequest(LoginData src) {
        Logger.log("login", "tag action: " + src.type);
        String realPath = SdkConstants.oauth2LoginPath;
        RequestParams params = new RequestParams();
        String encryptPsw = null;
        if (src.type == 4) {
            realPath = SdkConstants.oauth2RegPath;
        }

        // The encryption switch is read from SdkState.isAutoUpdateEnabled, and it applies only to
        // types 1 and 4.
        boolean isUseEncrypt = SdkState.isAutoUpdateEnabled;
        if ((src.type == 1 || src.type == 4) && isUseEncrypt) {
            encryptPsw = EncryptUtils.encrypt(src.password, EncryptUtils.DEFAULT_KEY);
            Logger.log("login", "useEncrypt, encrypted: " + !TextUtils.isEmpty(encryptPsw));
            // An empty encryption result falls back to sending the plain password with "encrypted"
            // set to "0".
            if (TextUtils.isEmpty(encryptPsw)) {
                isUseEncrypt = false;
            }
        }
        if (src.type == 1) {
            params.addBodyParameter("user", src.username);
            if (isUseEncrypt) {
                // Either way the password passes through PasswordEncoder.encode, and "encrypted"
                // tells the server which form it received.
                params.addBodyParameter("pwd", PasswordEncoder.encode(encryptPsw));
                params.addBodyParameter("encrypted", "1");
            } else {
                params.addBodyParameter("pwd", PasswordEncoder.encode(src.password));
                params.addBodyParameter("encrypted", "0");
            }
            params.addQueryStringParameter("redirect_uri", SdkConstants.apiAltUrl);

            AccountHost.commonParams.appendTo(params);
            new RequestHelper().send(context, realPath, HttpRequest.HttpMethod.POST, params, new LoginRequestCallback(new LoginData(src)));

        } else {
            params.addBodyParameter("user", src.username);
            if (isUseEncrypt) {
                params.addBodyParameter("pwd", PasswordEncoder.encode(encryptPsw));
                params.addBodyParameter("encrypted", "1");
            } else {
                params.addBodyParameter("pwd", PasswordEncoder.encode(src.password));
                params.addBodyParameter("encrypted", "0");
            }
            params.addQueryStringParameter("redirect_uri", SdkConstants.apiAltUrl);

            AccountHost.commonParams.appendTo(params);

            HttpUtils http = new HttpUtils();
            http.configTimeout(30000);
            http.configSoTimeout(30000);
            http.configDefaultHttpCacheExpiry(100L);
            String url = SdkConstants.apiHttpsUrl + realPath;
            http.send(HttpRequest.HttpMethod.POST, url, params, new LoginRequestCallback(new LoginData(src)));
        }
    }

    /**
     * Checks run in a fixed order: username, password, saved-account login for mode 3, the
     * agreement box for mode 4, then the registration limits. Each failure shows a message,
     * focuses or clears a field, and returns without sending a request. Only after all checks pass
     * is a type 1 or type 4 LoginData sent.
     */
    final void submitLogin(LoginFormView view, int mode, String username, String password) {

        if (TextUtils.isEmpty(username)) {
            DialogUtils.showMessage(context, "请输入用户名");
            view.usernameField.editText.requestFocus();
            return;
        } else if (!isValidUsername(username, mode)) {
            DialogUtils.showMessage(context, "用户名格式不对\n请输入3-20位字母或数字");
            view.usernameField.editText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            DialogUtils.showMessage(context, "请输入密码");
            view.passwordField.editText.requestFocus();
            return;
        } else if (!isValidPassword(password)) {
            DialogUtils.showMessage(context, "密码格式不对\n请输入6-20位字符");
            view.passwordField.editText.requestFocus();
            return;
        }

        // Mode 3 logs in with a saved account matched by username. The typed password is checked
        // only for format and is not sent from here.
        if (mode == 3) {
            AccountInfo info = AccountManager.findByUsername(AccountHost.getInstance().accountList, username);
            if (info == null) {
                DialogUtils.showMessage(context, "请重新登录");
                view.usernameField.editText.setText("");
                view.passwordField.editText.setText("");
                return;
            }
            AccountLoginManager.getInstance().login(info, false);
            return;
        }
        //agreementCheck 表示登录页面用户协议复选框的选中状态
        if (mode == 4 && !view.agreementCheck.isChecked()) {
            DialogUtils.showMessage(context, "请您确认是否同意《用户协议守则》");
            return;
        }

        AccountHost.getInstance().hideKeyboard(view.passwordField.editText);
        LoginData loginInfo = new LoginData();
        loginInfo.username = username;
        loginInfo.password = password;
        String prompt = "";
        // MODE_REGISTER becomes type 4, and every other mode that reaches this point becomes type
        // 1; the type selects the request path and transport in sendLoginRequest.
        if (mode == LoginFormView.MODE_REGISTER) {
            loginInfo.type = 4;
            prompt = "注册中...";
        } else {
            loginInfo.type = 1;
            prompt = "登录中...";
        }
        PageManager.getInstance().showLoading(prompt);

        if (mode == LoginFormView.MODE_REGISTER) {
            String device = RegisterManager.getDeviceId();
            // Without a device id the limit is ipRegisterLimit; with one it is deviceRegisterLimit.
            // Either limit at 0 disables its check.
            if(device == null || "".equals(device)){
                // Blocks once registeredCount reaches the limit: a limit of 3 with registeredCount 3
                // blocks, and registeredCount 2 proceeds.
                if (SdkState.ipRegisterLimit != 0 && SdkState.ipRegisterLimit <= SdkState.registeredCount) {
                    String token = "";
                    if(SdkState.pendingToken != null && !SdkState.pendingToken.equals("")){
                        token ="\n"+ SdkState.pendingToken;
                    }

                    // The toast appends SdkState.pendingToken on a new line when it is non-empty,
                    // and the phone registration page opens in place of the request.
                    Toast.makeText(ValdeVelSDK.getInstance().getActivity(), "该设备的用户名注册数量已达到上限，请使用手机号注册"+token, Toast.LENGTH_LONG).show();
                    AccountLoginManager.getInstance().showPhoneRegister();
                    return;
                }
            }else if (SdkState.deviceRegisterLimit != 0 && SdkState.deviceRegisterLimit <= SdkState.registeredCount) {
                String token = "";
                // In this branch device is non-null and non-empty, so it is always appended to the
                // message.
                if(device != null && !device.equals("")){
                    token ="\n"+ device;
                }
                Toast.makeText(ValdeVelSDK.getInstance().getActivity(), "该设备的用户名注册数量已达到上限，请使用手机号注册"+token, Toast.LENGTH_LONG).show();
                AccountLoginManager.getInstance().showPhoneRegister();
                return;
            }
        }
        sendLoginRequest(loginInfo);
    }

    private boolean canNavigateAway(FormPage fromPage) {
        // Always false, so tryShowPreviousPage never stops here.
        return false;
    }

    private boolean isValidPassword(String password) {
        // Accepts a length of 6 to 20 inclusive, with no character rules: "12345" fails and a
        // 20-character password passes.
        if (password.length() < 6 || password.length() > 20)
            return false;
        return true;
    }

    private boolean isValidUsername(String username, int mode) {
        // Modes 1 and 3 need only 3 or more characters, with no upper bound or character set, so
        // "a.b" passes. Other modes must match the whole string against 3 to 20 letters or digits,
        // so "ab_c" fails and so does a 21-character name.
        if (mode == 1
                || mode == 3) {
            if (TextUtils.isEmpty(username) || username.length() < 3)
                return false;
            return true;
        }
        return Pattern.matches("^[0-9a-zA-Z]{3,20}", username);
    }

    /**
     * Moves from AccountHost.currentPage to its previous page. While PageManager is busy, the back
     * press is swallowed and true is returned. Otherwise the current view is switched out for the
     * previous page's view, and either view may be null. currentPage then becomes the previous
     * page, and the result tells whether one existed.
     */
    private boolean tryShowPreviousPage(boolean backAction) {
        AccountHost.getInstance().prepareBack();
        if (PageManager.getInstance().isBusy()) {
            return true;
        }
        FormPage fromPage = null;
        // fromPage holds the page to go back to, while from holds the current page.
        if (AccountHost.getInstance().currentPage != null)
            fromPage = AccountHost.getInstance().currentPage.getPreviousPage();
        FormPage from = AccountHost.getInstance().currentPage;
        if (this.canNavigateAway(fromPage)) {
            return true;
        }
        View contentView = (from == null) ? null : from.getView();
        View targetView = (fromPage != null) ? fromPage.getView() : null;
        PageManager.getInstance().switchPage(contentView, targetView, true, backAction);
        AccountHost.getInstance().currentPage = fromPage;
        this.updateCurrentPage(AccountHost.getInstance().currentPage);
        return fromPage != null;
    }

    private void updateCurrentPage(FormPage page) {
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    public void showLoginPage() {
        // Runs showLoginDialog, showTopLine and showRegisterPage in that order; showTopLine
        // returns early when AccountHost has no container.
        this.showLoginDialog();
        this.showTopLine();
        this.showRegisterPage();
    }

    public void showTopLine() {

        if (AccountHost.getInstance().getContainer() == null)
            return;
        // The top line is built once and added hidden, then shown below.
        if (AccountHost.getInstance().topLineView == null) {
            // The radius is 5 dp converted to pixels, and the drawable is a white top-to-bottom
            // gradient with those rounded corners.
            int radius = UiHelper.dpToPx(5.0F);
            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new
                    int[]{0xffffffff, 0xffffffff});
            background.setCornerRadius(radius);
            this.topLineBackground = background;
            TopLineView topLineView = new TopLineView(this.context);
            topLineView.setRadius(radius);
            topLineView.setLineColor(-34816);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Height is dpToPx(radius) / 3 with integer division, where radius is itself the result
            // of dpToPx(5.0F).
            layoutParams.height = UiHelper.dpToPx(radius) / 3;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            topLineView.setLayoutParams(layoutParams);
            AccountHost.getInstance().getContainer().addView(topLineView);
            AccountHost.getInstance().topLineView = topLineView;
            // The line is added hidden, so the visibility check below applies the background and
            // shows it on the first call and on later calls alike.
            AccountHost.getInstance().topLineView.setVisibility(View.GONE);
        }
        // The background and visibility are set only when the line is not already visible, so
        // repeated calls change nothing.
        if (AccountHost.getInstance().topLineView.getVisibility() != View.VISIBLE) {
            AccountHost.getInstance().getContainer().setBackgroundDrawable(this.topLineBackground);
            AccountHost.getInstance().topLineView.setVisibility(View.VISIBLE);
        }
    }

    public void showRegisterPage() {
        // UiHelper.init runs with the stored context on every call, before the form is built.
        UiHelper.init(this.context);
        // The form is created once, and the back button tag 1 and the shared listeners are
        // attached at that point. refresh, setActive(true) and showPage run on every call.
        if (AccountHost.getInstance().loginFormView == null) {
            AccountHost.getInstance().loginFormView = new LoginFormView(this.context);

            AccountHost.getInstance().loginFormView.backButton.setOnClickListener(this.backClickListener);
            AccountHost.getInstance().loginFormView.backButton.setTag(1);
            AccountHost.getInstance().loginFormView.setListener(this.loginCallbacks);
        }
        AccountHost.getInstance().loginFormView.refresh();
        AccountHost.getInstance().loginFormView.setActive(true);
        PageManager.getInstance().showPage(AccountHost.getInstance().loginFormView);
    }

    protected void showLoginDialog() {
        if ((AccountHost.getInstance().getDialog() != null)
                && !(AccountHost.getInstance().getDialog().isShowing())) {
            AccountHost.getInstance().getDialog().show();
        }
    }

    protected boolean goBack() {
        return this.tryShowPreviousPage(true);
    }

    protected ArrayList getAccountList() {
        // accountsLoaded is set only after a manager exists and has returned its list. A call
        // before setContext therefore returns the current accountList, possibly null, and the load
        // happens on a later call. After loading, the cached list is returned without reading the
        // manager again.
        if (!AccountHost.getInstance().accountsLoaded) {
            if (AccountHost.getInstance().accountManager == null && this.context != null) {
                AccountHost.getInstance().accountManager = new AccountManager(this.context);
            }
            if (AccountHost.getInstance().accountManager != null) {
                AccountHost.getInstance().accountList = AccountHost.getInstance().accountManager.getAccounts();
                AccountHost.getInstance().accountsLoaded = true;
            }
        }
        return AccountHost.getInstance().accountList;
    }
}
