/*
 * Sends a game event with its type and, when given, the four role fields. App-open and login
 * events go to the data collector; all others go to the enter-server stat path on the API host.
 */
package com.valdevel.sdk.stat;

import android.app.Activity;
import android.os.Bundle;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

/** 游戏数据上报: app events go to the data collector, role and server events to the role report. */
public class LogReporter {
    /**
     * The role keys copied from the bundle, sent in this order under the same names.
     */
    private static final String[] KEYS = {ValdeVelSDK.LOG_KEY_SERVERID, ValdeVelSDK.LOG_KEY_ROLEID,
            ValdeVelSDK.LOG_KEY_ROLENAME, ValdeVelSDK.LOG_KEY_LEVEL};

    public static void report(Activity a, int type, Bundle bundle) {
        RequestParams params = new RequestParams();
        ClientConfigHolder.getInstance(a).appendTo(params);
        params.addQueryStringParameter("type", String.valueOf(type));
        // OPEN_APP and OPEN_LOGIN carry a null bundle.
        if (bundle != null) {
            for (String key : KEYS) {
                // bundle.getString returns null for a missing key, and that null is passed to the
                // params as is.
                params.addQueryStringParameter(key, bundle.getString(key));
            }
        }
        String url = type == ValdeVelSDK.OPEN_APP || type == ValdeVelSDK.OPEN_LOGIN
                ? SdkConstants.dataCollectUrl : SdkConstants.apiHttpsUrl + SdkConstants.statEnterServerPath;
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new TrackedRequest());
    }
}
