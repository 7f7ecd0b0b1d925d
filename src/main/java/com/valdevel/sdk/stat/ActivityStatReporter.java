/*
 * Fires one POST to the data collector with the client config and the step code as a query
 * parameter. The answer is handled only by a plain TrackedRequest.
 */
package com.valdevel.sdk.stat;

import android.app.Activity;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

/** Reports an activity lifecycle step (2 resume, 3 stop, 4 release) to the data collector. */
public class ActivityStatReporter {
    public static void report(Activity a, int code) {
        RequestParams params = new RequestParams();
        ClientConfigHolder.getInstance(a).appendTo(params);
        // The code is sent as given, with no check against the listed steps.
        params.addQueryStringParameter("code", String.valueOf(code));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, SdkConstants.dataCollectUrl, params, new TrackedRequest());
    }
}
