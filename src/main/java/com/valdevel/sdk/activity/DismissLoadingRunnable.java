package com.valdevel.sdk.activity;

class DismissLoadingRunnable implements Runnable{
@SuppressWarnings("rawtypes")
final AliH5PayHandler.H5PayWebViewClient	client;

DismissLoadingRunnable(AliH5PayHandler.H5PayWebViewClient h5paywebviewclient){
	super();
	client = h5paywebviewclient;
}

public void run(){
	client.dismissLoading();
}
}
