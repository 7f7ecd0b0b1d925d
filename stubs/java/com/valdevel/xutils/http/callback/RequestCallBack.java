/*
 * Stand-in for the HTTP library's request callback (outside code that can't be had). The library
 * calls every method on the main looper: onStart() when the request starts, onSuccess with the
 * response, onFailure on failure; getRequestUrl() is the request's URL.
 */
package com.valdevel.xutils.http.callback;

import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

public abstract class RequestCallBack {
    private String requestUrl;

    public void onStart() {
    }

    /**
     * Never called by this stub's HttpUtils, unlike xUtils, which reports progress here.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onFailure(HttpException error, String message);

    public abstract void onSuccess(ResponseInfo response);

    public void onCancelled() {
    }

    public Object getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String url) {
        requestUrl = url;
    }
}
