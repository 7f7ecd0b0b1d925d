// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.activity;

import android.app.Activity;

class OrderWebViewClient extends AliH5PayHandler.H5PayWebViewClient {
    OrderWebViewClient(AliH5PayHandler h, Activity a, boolean useOrderShow) { super(a, useOrderShow); }
    protected void onPayStart() {}
    protected void onOrderShow(String orderId) {}
    protected void onClosePay() {}
    protected void onClose() {}
}
