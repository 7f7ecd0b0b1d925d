package com.valdevel.sdk.stat;

import android.app.Activity;
import android.os.Bundle;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.a_2;
import com.valdevel.xutils.c.b.c_2;
import com.valdevel.xutils.c.e;

/** 游戏数据上报: app events go to the data collector, role and server events to the role report. */
public class LogReporter {
    private static final String[] KEYS = {ValdeVelSDK.LOG_KEY_SERVERID, ValdeVelSDK.LOG_KEY_ROLEID,
            ValdeVelSDK.LOG_KEY_ROLENAME, ValdeVelSDK.LOG_KEY_LEVEL};

    public static void report(Activity a, int type, Bundle bundle) {
        e params = new e();
        ClientConfigHolder.getInstance(a).appendTo(params);
        params.a("type", String.valueOf(type));
        // OPEN_APP and OPEN_LOGIN carry a null bundle.
        if (bundle != null) {
            for (String key : KEYS) {
                params.a(key, bundle.getString(key));
            }
        }
        String url = type == ValdeVelSDK.OPEN_APP || type == ValdeVelSDK.OPEN_LOGIN
                ? SdkConstants.dataCollectUrl : SdkConstants.apiHttpsUrl + SdkConstants.statEnterServerPath;
        new a_2().a(c_2.a.POST, url, params, new TrackedRequest());
    }
}
