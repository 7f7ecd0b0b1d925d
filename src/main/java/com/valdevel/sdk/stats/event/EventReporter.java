/*
 * Posts a named UI event and a boolean flag as query parameters to the data collector, along with
 * the client config of the SDK's current activity. The caller gets no result back.
 */
package com.valdevel.sdk.stats.event;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

/** Reports a UI event (e.g. "onClickBack") to the data collector. */
public class EventReporter {
    public static void onEvent(String name, boolean flag) {
        RequestParams params = new RequestParams();
        // Reads the activity from the SDK singleton, so it must be set before any event is sent.
        ClientConfigHolder.getInstance(ValdeVelSDK.getInstance().getActivity()).appendTo(params);
        params.addQueryStringParameter("event", name);
        params.addQueryStringParameter("flag", String.valueOf(flag));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, SdkConstants.dataCollectUrl, params, new TrackedRequest());
    }
}
