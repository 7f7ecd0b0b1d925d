/*
 * Sends a tap on the title bar's back arrow to the pay handler's handleBackPressed, so the arrow
 * and the back key follow one path.
 */
package com.valdevel.sdk.activity;

import android.view.View;

/**
 * 标题栏返回箭头: the same as the back key.
 */
class BackClickListener implements View.OnClickListener {
	private final AliH5PayHandler payHandler;

	BackClickListener(AliH5PayHandler payHandler) {
		this.payHandler = payHandler;
	}

	public void onClick(View v) {
		payHandler.handleBackPressed();
	}
}
