package com.valdevel.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.valdevel.sdk.utils.Logger;

/**
 * 收银台的WebViewClient: keeps the order id of the pay link and ends the cashier with result 1001.
 */
class OrderWebViewClient extends AliH5PayHandler.H5PayWebViewClient {
    private final AliH5PayHandler payHandler;
    private String orderId = "";

    OrderWebViewClient(AliH5PayHandler payHandler, Activity activity, boolean useOrderShow) {
        super(activity, useOrderShow);
        this.payHandler = payHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        int at = url.indexOf("order_id=");
        if (orderId.length() == 0 && url.contains("/pay/order/pay") && at >= 0) {
            orderId = url.substring(at + 9).split("&")[0];
            onPayStart();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onPayStart() {
        Logger.log("alih5", "pay start, order " + orderId);
    }

    @Override
    protected void onOrderShow(String shownOrderId) {
        end();
    }

    @Override
    protected void onClosePay() {
        end();
    }

    @Override
    protected void onClose() {
        end();
    }

    private void end() {
        Intent data = new Intent();
        data.putExtra("orderId", orderId);
        payHandler.getActivity3().setResult(1001, data);
        payHandler.getActivity3().finish();
    }
}
