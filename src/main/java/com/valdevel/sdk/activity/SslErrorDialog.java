// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.activity;

import android.webkit.SslErrorHandler;

class SslErrorDialog implements Runnable {
    SslErrorHandler handler;
    SslErrorDialog(AliH5PayHandler.H5PayWebViewClient c, SslErrorHandler h) {}
    public void run() {}
}
