/*
 * Handles the server's answer to a login or registration request built from a LoginData. On code
 * "100" the account JSON becomes an AccountInfo. A registration (type 4) also reports to
 * RegisterManager and the register listener, and a returned password is shown through message 2.
 * Message 1 then carries the account to the UI handler. Every failure path goes through fail,
 * which hides the loading cover and shows a message.
 */
package com.valdevel.sdk.account.ui;

import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.account.RegisterManager;
import com.valdevel.sdk.store.AccountInfo;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.sdk.utils.DialogUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a login or registration ({"code":"100","data":{account}}): the account goes to the
 * UI handler as message 1; a refusal shows the server's message and clears the loading.
 */
class LoginRequestCallback extends TrackedRequest {
    /**
     * The request this answer belongs to: type picks the extra steps (4 registration, 3 token
     * login), and a non-null phone marks a phone registration.
     */
    final LoginData data;

    LoginRequestCallback(LoginData data) {
        this.data = data;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        AccountHost host = AccountHost.getInstance();
        try {
            JSONObject answer = new JSONObject((String) response.result);
            // Any code but the string "100", including a missing one, is a refusal.
            if (!"100".equals(answer.optString("code"))) {
                fail(answer.optString("msg"));
                return;
            }
            // getJSONObject throws when data is missing, which lands in the JSONException branch
            // below.
            JSONObject account = answer.getJSONObject("data");
            AccountInfo info = AccountInfo.fromJson(account);
            if (data.type == 4) {
                // Only username registrations count toward the device's limit.
                if (data.phone == null) RegisterManager.reportAddNumber();
                if (host.registerListener != null) host.registerListener.onSuccess(AccountHost.bundleOf(info));
            }
            // A one-tap account: the user is told the password the server made.
            if (account.has("password")) {
                // Queued before message 1, so the new credentials are shown ahead of the login
                // itself.
                host.getUiHandler().obtainMessage(2, "账号：" + info.username + "\n密码：" + account.getString("password")).sendToTarget();
            }
            // The loading cover is left up on success; only fail hides it here.
            host.getUiHandler().obtainMessage(1, info).sendToTarget();
        } catch (JSONException e) {
            fail("服务器数据错误");
        }
    }

    @Override
    public void onFailure(HttpException error, String message) {
        super.onFailure(error, message);
        fail("网络错误：" + message);
    }

    private void fail(String message) {
        // Hidden first so the form takes taps again once the error has been shown.
        PageManager.getInstance().hideLoading();
        AccountHost host = AccountHost.getInstance();
        DialogUtils.showMessage(host.getContainer().getContext(), message);
        // A refused token: the form waits for the password.
        if (data.type == 3) host.loginFormView.passwordField.editText.setText("");
    }
}
