/*
 * Sends one HTTP request to the API base joined with the path, on a new HttpUtils with 30-second
 * connect and read timeouts, and the result goes to the callback. The context is not used.
 */
package com.valdevel.sdk.utils;

import android.content.Context;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.callback.RequestCallBack;
import com.valdevel.xutils.http.client.HttpRequest;

/** Sends a request to a path of the vendor API (SdkConstants.apiHttpsUrl). */
public class RequestHelper {
    public void send(Context context, String path, HttpRequest.HttpMethod method, RequestParams params, RequestCallBack callback) {
        HttpUtils http = new HttpUtils();
        http.configTimeout(30000);
        http.configSoTimeout(30000);
        // No separator is added, so the base must supply the slash between it and the path, as the
        // tests' base ending in "/" does.
        http.send(method, SdkConstants.apiHttpsUrl + path, params, callback);
    }
}
