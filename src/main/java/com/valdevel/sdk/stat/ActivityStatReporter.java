package com.valdevel.sdk.stat;

import android.app.Activity;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.a_2;
import com.valdevel.xutils.c.b.c_2;
import com.valdevel.xutils.c.e;

/** Reports an activity lifecycle step (2 resume, 3 stop, 4 release) to the data collector. */
public class ActivityStatReporter {
    public static void report(Activity a, int code) {
        e params = new e();
        ClientConfigHolder.getInstance(a).appendTo(params);
        params.a("code", String.valueOf(code));
        new a_2().a(c_2.a.POST, SdkConstants.dataCollectUrl, params, new TrackedRequest());
    }
}
