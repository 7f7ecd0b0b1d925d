/*
 * Extends the H5 pay web client so that showing the order, closing the pay page or closing the
 * client all end the activity the same way: result code 1001 and an "orderId" extra. onPayStart
 * only logs the order id known at that point.
 */
package com.valdevel.sdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.valdevel.sdk.utils.Logger;

/**
 * 收银台的WebViewClient: ends the cashier with result 1001 and the order id recorded from the pay link.
 */
class OrderWebViewClient extends AliH5PayHandler.H5PayWebViewClient {
	private final AliH5PayHandler payHandler;

	OrderWebViewClient(AliH5PayHandler payHandler, Activity activity, boolean useOrderShow) {
		super(activity, useOrderShow);
		this.payHandler = payHandler;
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
		// An order id that was never recorded is sent as an empty string, so the caller always
		// finds a string extra.
		data.putExtra("orderId", orderId == null ? "" : orderId);
		// The result is set before finish, so it reaches the calling activity.
		payHandler.getActivity().setResult(1001, data);
		payHandler.getActivity().finish();
	}
}
