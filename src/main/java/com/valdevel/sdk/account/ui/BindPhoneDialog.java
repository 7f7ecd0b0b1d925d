/*
 * Shows a single, non-cancelable dialog holding a BindPage, where the signed-in user enters a
 * phone number and its SMS code. show rebuilds the dialog and page only when the container's
 * context has changed, then clears both fields and shows or hides the skip button. The bind button
 * posts the number, the code and the current access token with the shared client parameters. On
 * code "100" the UI handler gets message 2 with a success text and then message 3, the same
 * message the skip button sends. Server refusals, bad JSON and network errors are shown in a
 * message dialog while the form stays open.
 */
package com.valdevel.sdk.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.Window;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.account.view.FormPage;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.sdk.utils.DialogUtils;
import com.valdevel.sdk.utils.RequestHelper;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** 绑定手机: after a login, asks for a phone number and its SMS code; done or skipped, message 3 ends the prompt. */
public class BindPhoneDialog {
    private static final BindPhoneDialog instance = new BindPhoneDialog();
    /**
     * Reused across shows while the container's context stays the same; page is always replaced
     * together with the dialog.
     */
    private Dialog dialog;
    private BindPage page;

    public static BindPhoneDialog getInstance() {
        return instance;
    }

    /** skippable: the bar's button skips binding. */
    public void show(boolean skippable) {
        Context context = AccountHost.getInstance().getContainer().getContext();
        // A dialog is tied to the context it was built with, so a different container context,
        // such as a new activity, gets a fresh dialog and page.
        if (dialog == null || dialog.getContext() != context) {
            page = new BindPage(context);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back key and outside taps do not close it; the prompt ends only through message 3 or
            // a call to dismiss().
            dialog.setCancelable(false);
            dialog.setContentView(page.getView());
        }
        // Both fields are cleared on every show, so a reused page never carries over an earlier
        // number or code.
        page.phone.editText.setText("");
        page.code.editText.setText("");
        page.backButton.setVisibility(skippable ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private static void finish() {
        // Only sends message 3 and never dismisses the dialog itself; closing it is left to
        // whoever handles that message.
        AccountHost.getInstance().getUiHandler().sendEmptyMessage(3);
    }

    static class BindPage extends FormPage {
        final InputField phone, code;

        BindPage(Context context) {
            super(context);
            title.setText("绑定手机");
            backButton.setText("跳过");
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            phone = addField("请输入手机号", InputType.TYPE_CLASS_PHONE);
            code = addField("请输入验证码", InputType.TYPE_CLASS_NUMBER);
            // The get-code button goes inside the code row, beside its text field; sending the SMS
            // is handed to AccountLoginManager.PhonePage.sendCode with the phone field.
            addButton(code, "获取验证码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountLoginManager.PhonePage.sendCode(phone);
                }
            });
            // Added to the page's root view, so it sits below both input rows.
            addButton(view, "绑定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bind();
                }
            });
        }

        /** Binds the number to the current account with the SMS code. */
        void bind() {
            final Context context = view.getContext();
            String number = phone.editText.getText().toString().trim(), sms = code.editText.getText().toString().trim();
            // Values are trimmed first, so spaces alone count as empty, and the number is checked
            // before the code: with both empty the prompt is "请输入手机号".
            String problem = number.isEmpty() ? "请输入手机号" : sms.isEmpty() ? "请输入验证码" : null;
            if (problem != null) {
                DialogUtils.showMessage(context, problem);
                return;
            }
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone", number);
            params.addBodyParameter("code", sms);
            // Precondition: currentAccount must be set, meaning a login has finished, before bind
            // runs.
            params.addBodyParameter("access_token", AccountHost.getInstance().currentAccount.accessToken);
            AccountHost.commonParams.appendTo(params);
            new RequestHelper().send(context, SdkConstants.bindPhonePath, HttpRequest.HttpMethod.POST, params, new TrackedRequest() {
                @Override
                public void onSuccess(ResponseInfo response) {
                    super.onSuccess(response);
                    try {
                        JSONObject answer = new JSONObject((String) response.result);
                        // Only the string "100" means success; any other code, including a missing
                        // one (optString gives ""), shows the server's msg.
                        if (!"100".equals(answer.optString("code"))) {
                            DialogUtils.showMessage(context, answer.optString("msg"));
                        } else {
                            // Message 2 carries the success notice and is queued ahead of message
                            // 3, so the notice comes before the prompt ends.
                            AccountHost.getInstance().getUiHandler().obtainMessage(2, "绑定成功").sendToTarget();
                            finish();
                        }
                    } catch (JSONException ex) {
                        // Also reached when the body is not a JSON object at all.
                        DialogUtils.showMessage(context, "服务器数据错误");
                    }
                }

                @Override
                public void onFailure(HttpException error, String message) {
                    super.onFailure(error, message);
                    DialogUtils.showMessage(context, "网络错误：" + message);
                }
            });
        }
    }
}
