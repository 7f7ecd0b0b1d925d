/*
 * Dialog button listener that lets the load continue by calling proceed on the SslErrorHandler
 * held by the given SslErrorDialog.
 */
package com.valdevel.sdk.activity;

import android.content.DialogInterface;

class SslProceedClickListener implements DialogInterface.OnClickListener{
	final SslErrorDialog	sslErrorDialog;

	SslProceedClickListener(SslErrorDialog dialog){
		super();
		sslErrorDialog = dialog;
	}

	public void onClick(DialogInterface dialog, int which){
		sslErrorDialog.handler.proceed();
	}
}
