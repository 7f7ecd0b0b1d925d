package com.valdevel.sdk.utils;

import android.content.Context;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.xutils.a_2;
import com.valdevel.xutils.c.a.d;
import com.valdevel.xutils.c.b.c_2;
import com.valdevel.xutils.c.e;

/** Sends a request to a path of the vendor API (SdkConstants.apiHttpsUrl). */
public class RequestHelper {
    public void send(Context context, String path, c_2.a method, e params, d callback) {
        a_2 http = new a_2();
        http.a(30000);
        http.b(30000);
        http.a(method, SdkConstants.apiHttpsUrl + path, params, callback);
    }
}
