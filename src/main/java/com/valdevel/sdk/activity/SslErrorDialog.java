/*
 * A Runnable that, when run, shows a prompt on the web client's activity about a certificate
 * error. It holds the client and the SslErrorHandler for SslProceedClickListener, which receives
 * this object when "继续" is tapped.
 */
package com.valdevel.sdk.activity;

import android.app.AlertDialog;
import android.webkit.SslErrorHandler;

/**
 * 证书错误: asks whether to go on loading the page; 继续 is SslProceedClickListener.
 */
class SslErrorDialog implements Runnable {
	final AliH5PayHandler.H5PayWebViewClient client;
	final SslErrorHandler handler;

	SslErrorDialog(AliH5PayHandler.H5PayWebViewClient client, SslErrorHandler handler) {
		this.client = client;
		this.handler = handler;
	}

	public void run() {
		// Builds and shows a dialog, so it must run on the UI thread; being a Runnable lets it be
		// posted there.
		new AlertDialog.Builder(client.activity)
				.setTitle("安全提示")
				.setMessage("页面的安全证书有问题, 是否继续访问?")
				.setPositiveButton("继续", new SslProceedClickListener(this))
				.setNegativeButton("取消", null)
				.show();
	}
}
