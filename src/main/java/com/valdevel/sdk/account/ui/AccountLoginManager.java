/*
 * Builds the account requests sent from the login dialog: token sign-in, one-tap or quick-play
 * accounts made by the server, and phone registration through PhonePage. Each request fills a
 * LoginData with its type and known details and shows loading unless told not to. It then goes out
 * through send, which adds AccountHost's common params, posts with the dialog container's context
 * and hands the answer to LoginRequestCallback with that LoginData. All of this needs
 * AccountHost.open to have run first.
 */
package com.valdevel.sdk.account.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.account.view.FormPage;
import com.valdevel.sdk.store.AccountInfo;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.sdk.utils.DialogUtils;
import com.valdevel.sdk.utils.EncryptUtils;
import com.valdevel.sdk.utils.PasswordEncoder;
import com.valdevel.sdk.utils.RequestHelper;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Sign-in with a saved account's token, the one-tap and quick-play accounts, and phone registration. */
public class AccountLoginManager {
    private static final AccountLoginManager instance = new AccountLoginManager();
    private PhonePage phonePage;

    public static AccountLoginManager getInstance() {
        return instance;
    }

    /** Signs in with the autoStr the server issued the account; quiet shows no loading. */
    public void login(AccountInfo info, boolean quiet) {
        // Only autoStr goes in the body, and no password is sent; the username is kept in
        // LoginData alone.
        if (!quiet) PageManager.getInstance().showLoading("登录中...");
        LoginData data = new LoginData();
        data.type = 3;
        data.username = info.username;
        RequestParams params = new RequestParams();
        params.addBodyParameter("autoStr", info.autoStr);
        send(SdkConstants.autoLoginPath, params, data);
    }

    /** A new account with a name and password the server makes; a quick-play (temp) account when temp. */
    public void register(boolean temp) {
        PageManager.getInstance().showLoading(temp ? "登录中..." : "注册中...");
        LoginData data = new LoginData();
        // Type 1 marks a quick-play sign-in and type 4 a registration; only quick play sends the
        // type body field to randomRegPath.
        data.type = temp ? 1 : 4;
        RequestParams params = new RequestParams();
        if (temp) params.addBodyParameter("type", SdkConstants.loginTypeTemp);
        send(SdkConstants.randomRegPath, params, data);
    }

    public void showPhoneRegister() {
        Context context = AccountHost.getInstance().getContainer().getContext();
        // A page is reused only while it belongs to the container's current context. Once open
        // rebuilds the dialog for another activity, a new page is made.
        if (phonePage == null || phonePage.getView().getContext() != context) phonePage = new PhonePage(context);
        PageManager.getInstance().showPage(phonePage);
    }

    private static void send(String path, RequestParams params, LoginData data) {
        // Fails with null if AccountHost.open has not run, since both commonParams and the
        // container come from it.
        AccountHost.commonParams.appendTo(params);
        new RequestHelper().send(AccountHost.getInstance().getContainer().getContext(), path, HttpRequest.HttpMethod.POST, params,
                new LoginRequestCallback(data));
    }

    /** Registration with a phone number, the SMS code sent to it, and a password. */
    static class PhonePage extends FormPage {
        final InputField phone, code, password;

        PhonePage(Context context) {
            super(context);
            title.setText("手机号注册");
            backButton.setOnClickListener(LoginController.getInstance().backClickListener);
            backButton.setVisibility(View.VISIBLE);
            phone = addField("请输入手机号", InputType.TYPE_CLASS_PHONE);
            code = addField("请输入验证码", InputType.TYPE_CLASS_NUMBER);
            // Sends a code for the number currently typed, without starting registration.
            addButton(code, "获取验证码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCode(phone);
                }
            });
            password = addField("请输入密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            addButton(view, "注册", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }

        private static String text(InputField field) {
            return field.editText.getText().toString().trim();
        }

        /** Asks the server to send an SMS code to the number in the field (also the bind-phone prompt's). */
        static void sendCode(InputField phone) {
            final Context context = phone.getContext();
            // An empty or all-space number shows a prompt and sends nothing.
            if (TextUtils.isEmpty(text(phone))) {
                DialogUtils.showMessage(context, "请输入手机号");
                return;
            }
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone", text(phone));
            AccountHost.commonParams.appendTo(params);
            new RequestHelper().send(context, SdkConstants.phoneCodePath, HttpRequest.HttpMethod.POST, params, new TrackedRequest() {
                @Override
                public void onSuccess(ResponseInfo response) {
                    super.onSuccess(response);
                    String reply;
                    try {
                        JSONObject answer = new JSONObject((String) response.result);
                        // Code 100, as text or number, confirms the send. Otherwise the server's
                        // msg is shown, and a body that is not JSON gives a fixed error.
                        reply = "100".equals(answer.optString("code")) ? "验证码已发送" : answer.optString("msg");
                    } catch (JSONException ex) {
                        reply = "服务器数据错误";
                    }
                    DialogUtils.showMessage(context, reply);
                }

                @Override
                public void onFailure(HttpException error, String message) {
                    super.onFailure(error, message);
                    // A network failure shows the request library's message after the prefix.
                    DialogUtils.showMessage(context, "网络错误：" + message);
                }
            });
        }

        void submit() {
            // Phone and code are trimmed, but the password is taken as typed, so spaces count
            // toward its length.
            String number = text(phone), sms = text(code), pwd = password.editText.getText().toString();
            // Checks run in order and only the first problem is shown: empty phone, then empty
            // code, then a length outside 6 to 20. For example, a 5-character password with both
            // fields filled gets the format message.
            String problem = number.isEmpty() ? "请输入手机号" : sms.isEmpty() ? "请输入验证码"
                    : pwd.length() < 6 || pwd.length() > 20 ? "密码格式不对\n请输入6-20位字符" : null;
            if (problem != null) {
                DialogUtils.showMessage(view.getContext(), problem);
                return;
            }
            LoginData data = new LoginData();
            data.type = 4;
            // The phone number doubles as the username in this sign-up's LoginData.
            data.username = number;
            data.phone = number;
            data.password = pwd;
            PageManager.getInstance().showLoading("注册中...");
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone", number);
            params.addBodyParameter("code", sms);
            String encrypted = EncryptUtils.encrypt(pwd, EncryptUtils.DEFAULT_KEY);
            // If encryption gives null or empty, the plain password is encoded instead and
            // "encrypted" is sent as 0, marking which form was sent.
            boolean useEncrypt = !TextUtils.isEmpty(encrypted);
            params.addBodyParameter("pwd", PasswordEncoder.encode(useEncrypt ? encrypted : pwd));
            params.addBodyParameter("encrypted", useEncrypt ? "1" : "0");
            // redirect_uri goes in the query string, while every other field goes in the body.
            params.addQueryStringParameter("redirect_uri", SdkConstants.apiAltUrl);
            send(SdkConstants.oauth2RegPath, params, data);
        }
    }
}
