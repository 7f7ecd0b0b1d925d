// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.utils;

import android.content.Context;
import com.valdevel.xutils.c.a.d;
import com.valdevel.xutils.c.b.c_2;
import com.valdevel.xutils.c.e;

public class RequestHelper {
    public void send(Context c, String path, c_2.a method, e params, d cb) {}
}
