/*
 * Stand-in for the HTTP library's request callback (outside code that can't be had). The library
 * calls every method on the main looper: a() when the request starts, a(f) with the response,
 * a(b, message) on failure; h() is the request's URL.
 */
package com.valdevel.xutils.c.a;

import com.valdevel.xutils.b.b;
import com.valdevel.xutils.c.f;

public abstract class d {
    private String requestUrl;

    public void a() {
    }

    public void a(long total, long current, boolean isUploading) {
    }

    public abstract void a(b error, String message);

    public abstract void a(f response);

    public void e() {
    }

    public Object h() {
        return requestUrl;
    }

    public void setRequestUrl(String url) {
        requestUrl = url;
    }
}
