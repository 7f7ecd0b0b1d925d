/*
 * Starts the pay screen for the game and turns its answer into the game listener's onSuccess or
 * onFail. The listener, app context and pending order id are static, so a new pay replaces the
 * listener of an earlier one. A result that carries a code is answered at once. A result without
 * one, while an order is pending, is left for onResume to query. ResultRequest is the order-state
 * query that both this class and the pay screen use.
 */
package com.valdevel.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdevel.sdk.ProductInfo;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.activity.ActivityHandler;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.sdk.ui.UiHelper;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 支付: opens the pay screen for the game and answers its listener with the order's result.
 */
public class PayManager {
    /** onFail codes: request or server failure, cancelled by the user, order not paid. */
    public static final int FAIL_ERROR = -1;
    public static final int FAIL_CANCEL = -2;
    public static final int FAIL_UNPAID = -3;

    static final int REQUEST_PAY = 0x7a1;

    private static SdkListener listener;
    private static Context appContext;
    /** The order whose cashier has opened and whose result the game hasn't had yet. */
    static String pendingOrderId;

    public static void pay(Activity a, ProductInfo productInfo, SdkListener l) {
        // Without a logged-in account the listener fails at once and no screen opens.
        if (AccountHost.getInstance().currentAccount == null) {
            l.onFail(FAIL_ERROR, "请先登录");
            return;
        }
        UiHelper.init(a);
        listener = l;
        // The application context is kept for onResume's later query, after the calling activity
        // may be gone.
        appContext = a.getApplicationContext();
        Intent intent = new Intent();
        ActivityHandler.prepareIntent(a, intent, "openPayActivity");
        intent.putExtra("product", productInfo);
        a.startActivityForResult(intent, REQUEST_PAY);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PAY) {
            return;
        }
        // A code extra means the pay screen answered itself, so the pending order is cleared and
        // no later query runs.
        if (data != null && data.hasExtra("code")) {
            pendingOrderId = null;
            answer(data.getIntExtra("code", FAIL_ERROR), data.getStringExtra("orderId"), data.getStringExtra("msg"));
        } else if (pendingOrderId == null) {
            answer(FAIL_CANCEL, "", "支付已取消");
        }
        // 否则订单还在支付中(收银台跳到了别的应用), onResume 去查结果
    }

    /** The game is back: asks the result of an order that got no answer. */
    public static void onResume() {
        final String orderId = pendingOrderId;
        if (orderId == null) {
            return;
        }
        // Cleared before the query, so another onResume while it runs sends no second request.
        pendingOrderId = null;
        new ResultRequest() {
            @Override
            void done(int code, String msg) {
                answer(code, orderId, msg);
            }
        }.send(appContext, orderId);
    }

    private static void answer(int code, String orderId, String msg) {
        // Code 0 only comes from ResultRequest for a paid order; the game gets the order id in the
        // success bundle.
        if (code == 0) {
            Bundle data = new Bundle();
            data.putString("orderId", orderId);
            listener.onSuccess(data);
        } else {
            listener.onFail(code, msg);
        }
    }

    /** Asks the vendor for an order's state (SdkConstants.payResultPath). */
    abstract static class ResultRequest extends TrackedRequest {
        abstract void done(int code, String msg);

        void send(Context context, String orderId) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("order_id", orderId);
            ClientConfigHolder.getInstance(context).appendTo(params);
            new HttpUtils().send(HttpRequest.HttpMethod.POST, SdkConstants.mallUrl + SdkConstants.payResultPath, params, this);
        }

        @Override
        public void onSuccess(ResponseInfo result) {
            super.onSuccess(result);
            // Starts as a parse failure. For example, {"code":"100","data":{"state":"paid"}} gives
            // 0, and any other state gives FAIL_UNPAID. Any code other than "100" keeps FAIL_ERROR
            // with the server's msg.
            int code = FAIL_ERROR;
            String msg = "支付结果解析失败";
            try {
                JSONObject json = new JSONObject((String) result.result);
                msg = json.optString("msg");
                if ("100".equals(json.optString("code"))) {
                    JSONObject data = json.getJSONObject("data");
                    code = "paid".equals(data.optString("state")) ? 0 : FAIL_UNPAID;
                    msg = data.optString("msg");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs even after a parse error, so every answer reaches done exactly once.
            done(code, msg);
        }

        @Override
        public void onFailure(HttpException ex, String msg) {
            super.onFailure(ex, msg);
            done(FAIL_ERROR, "网络错误, 请稍后查看订单");
        }
    }
}
