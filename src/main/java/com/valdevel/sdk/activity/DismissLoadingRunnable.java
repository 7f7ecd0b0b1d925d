/*
 * Timed fallback that closes the web client's loading dialog.
 */
package com.valdevel.sdk.activity;

class DismissLoadingRunnable implements Runnable{
@SuppressWarnings("rawtypes")
final AliH5PayHandler.H5PayWebViewClient	client;

DismissLoadingRunnable(AliH5PayHandler.H5PayWebViewClient client){
	super();
	this.client = client;
}

public void run(){
	client.dismissLoading();
}
}
