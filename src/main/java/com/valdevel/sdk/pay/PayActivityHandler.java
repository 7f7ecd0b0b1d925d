/*
 * Runs the pay screen. onCreate posts the order with product, account and role fields, and onOrder
 * reads the answer and starts the cashier page. onActivityResult checks the cashier's return and
 * queries the order's state. Every path ends in end(), which finishes the activity with a code,
 * order id and message for PayManager. The order id also goes into PayManager.pendingOrderId
 * before the cashier opens, so the game side can query it if no coded answer comes back.
 */
package com.valdevel.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valdevel.sdk.ProductInfo;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.activity.ActivityHandler;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.pay.dialog.LoadingDialog;
import com.valdevel.sdk.store.AccountInfo;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 支付页: places the order, opens the H5 cashier, then asks the order's result and hands it to PayManager.
 */
public class PayActivityHandler extends ActivityHandler {
    /**
     * Request code for the cashier started from onOrder; results with any other code are ignored.
     */
    private static final int REQUEST_CASHIER = 1;
    private LoadingDialog loading;

    public PayActivityHandler(Activity a) {
        super(a);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The product comes from PayManager.pay's intent extra. pay only opens this screen when an
        // account is set.
        ProductInfo product = (ProductInfo) getActivity().getIntent().getSerializableExtra("product");
        AccountInfo account = AccountHost.getInstance().currentAccount;
        Bundle role = AccountHost.getInstance().role;
        // If no role has been reported yet, an empty bundle makes the four role fields empty
        // strings.
        if (role == null) {
            role = new Bundle();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("product_id", product.productId);
        params.addBodyParameter("product_name", product.productName);
        params.addBodyParameter("money", String.valueOf(product.price));
        params.addBodyParameter("ext_info", product.extInfo);
        params.addBodyParameter("suid", account.suid);
        params.addBodyParameter("username", account.username);
        params.addBodyParameter("access_token", account.accessToken);
        params.addBodyParameter("server_id", role.getString(ValdeVelSDK.LOG_KEY_SERVERID, ""));
        params.addBodyParameter("role_id", role.getString(ValdeVelSDK.LOG_KEY_ROLEID, ""));
        params.addBodyParameter("role_name", role.getString(ValdeVelSDK.LOG_KEY_ROLENAME, ""));
        params.addBodyParameter("level", role.getString(ValdeVelSDK.LOG_KEY_LEVEL, ""));
        ClientConfigHolder.getInstance(getActivity()).appendTo(params);
        showLoading("正在下单");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, SdkConstants.mallUrl + SdkConstants.payOrderPath, params, new TrackedRequest() {
            @Override
            public void onSuccess(ResponseInfo result) {
                super.onSuccess(result);
                onOrder((String) result.result);
            }

            @Override
            public void onFailure(HttpException ex, String msg) {
                super.onFailure(ex, msg);
                end(PayManager.FAIL_ERROR, "", "网络错误, 下单失败");
            }
        });
    }

    private void onOrder(String body) {
        Activity a = getActivity();
        // The user may have left during the request. A finishing activity is not touched further,
        // and onDestroy closes its loading dialog.
        if (a.isFinishing()) {
            return;
        }
        dismissLoading();
        Intent intent = new Intent();
        try {
            JSONObject json = new JSONObject(body);
            // Any code other than "100", including a missing code, ends the payment as FAIL_ERROR
            // with the server's msg.
            if (!"100".equals(json.optString("code"))) {
                end(PayManager.FAIL_ERROR, "", json.optString("msg"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // Set before the cashier starts, so PayManager.onResume can query this order if the
            // screen's result carries no code.
            PayManager.pendingOrderId = data.getString("order_id");
            intent.putExtra("url", data.getString("url"));
        } catch (Exception ex) {
            end(PayManager.FAIL_ERROR, "", "订单数据错误");
            return;
        }
        ActivityHandler.prepareIntent(a, intent, "openAliH5");
        intent.putExtra("title", "支付");
        // 支付完成跳到订单页时关闭收银台, 再查结果
        intent.putExtra("useOrderShow", false);
        a.startActivityForResult(intent, REQUEST_CASHIER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CASHIER) {
            return;
        }
        // A null intent gives "" and a missing extra gives null; the check below treats both as a
        // cancel.
        final String orderId = data == null ? "" : data.getStringExtra("orderId");
        // Only result 1001 with a non-empty order id goes on to the state query. Every other
        // return ends as FAIL_CANCEL.
        if (resultCode != 1001 || orderId == null || orderId.length() == 0) {
            end(PayManager.FAIL_CANCEL, "", "支付已取消");
            return;
        }
        showLoading("正在查询支付结果");
        new PayManager.ResultRequest() {
            @Override
            void done(int code, String msg) {
                end(code, orderId, msg);
            }
        }.send(getActivity(), orderId);
    }

    private void showLoading(String text) {
        loading = new LoadingDialog(getActivity(), text);
        loading.show();
    }

    private void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /** Finishes with the answer for PayManager.onActivityResult. */
    private void end(int code, String orderId, String msg) {
        dismissLoading();
        Intent data = new Intent();
        data.putExtra("code", code);
        data.putExtra("orderId", orderId);
        data.putExtra("msg", msg);
        // RESULT_OK is always used, and the outcome travels in the code extra. PayManager checks
        // that extra to tell an answer from a bare return.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Closes a dialog that is still showing, for example after onOrder returned early for a
        // finishing activity.
        dismissLoading();
    }
}
