package com.valdevel.sdk.stats.event;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.a_2;
import com.valdevel.xutils.c.b.c_2;
import com.valdevel.xutils.c.e;

/** Reports a UI event (e.g. "onClickBack") to the data collector. */
public class EventReporter {
    public static void onEvent(String name, boolean flag) {
        e params = new e();
        ClientConfigHolder.getInstance(ValdeVelSDK.getInstance().getActivity()).appendTo(params);
        params.a("event", name);
        params.a("flag", String.valueOf(flag));
        new a_2().a(c_2.a.POST, SdkConstants.dataCollectUrl, params, new TrackedRequest());
    }
}
