// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.activity;

import android.webkit.DownloadListener;

class H5DownloadListener implements DownloadListener {
    H5DownloadListener(AliH5PayHandler h) {}
    public void onDownloadStart(String url, String ua, String cd, String mime, long len) {}
}
