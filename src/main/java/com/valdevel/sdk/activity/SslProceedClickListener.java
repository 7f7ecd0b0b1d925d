package com.valdevel.sdk.activity;

import android.content.DialogInterface;

class SslProceedClickListener implements android.content.DialogInterface.OnClickListener{
	final SslErrorDialog	sslErrorDialog;

	SslProceedClickListener(SslErrorDialog sslerrordialog){
		super();
		sslErrorDialog = sslerrordialog;
	}

	public void onClick(DialogInterface dialoginterface, int i){
		sslErrorDialog.handler.proceed();
	}
}
