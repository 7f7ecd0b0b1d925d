/*
 * Hands download links from the web page to whatever app opens an ACTION_VIEW of that URL, started
 * from the pay handler's activity.
 */
package com.valdevel.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.valdevel.sdk.utils.Logger;

/**
 * 网页里的下载链接交给系统打开.
 */
class H5DownloadListener implements DownloadListener {
	private final AliH5PayHandler payHandler;

	H5DownloadListener(AliH5PayHandler payHandler) {
		this.payHandler = payHandler;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		try {
			payHandler.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			Logger.log("alih5", "no app for download " + url);
		}
	}
}
