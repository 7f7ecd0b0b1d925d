/*
 * Turns a counting endpoint's JSON answer into SdkState.registeredCount. The helper is shared with
 * RegisteredCountCallback, and a failed request is only logged.
 */
package com.valdevel.sdk.account;

import android.util.Log;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the answer to addNumber (sent after a registration): the device's new count. */
final class AddNumberCallback extends TrackedRequest {
    @Override
    public void onFailure(final HttpException exception, String message) {
        super.onFailure(exception, message);
        Log.d("registered_add_number", "请求失败" + message);
    }

    @Override
    public void onSuccess(final ResponseInfo responseInfo) {
        super.onSuccess(responseInfo);
        storeCount("registered_add_number", responseInfo);
    }

    /** {"code":"100","data":{"count":N}} puts N in SdkState.registeredCount; other answers change nothing. */
    static void storeCount(String tag, ResponseInfo responseInfo) {
        String result = (String) responseInfo.result;
        Log.d(tag, "响应数据" + result);
        try {
            JSONObject jo = new JSONObject(result);
            // optString turns a numeric code into text too, so both "100" and 100 match. For
            // example {"code":"100","data":{"count":3}} sets the count to 3, while code 101 leaves
            // it unchanged.
            if ("100".equals(jo.optString("code"))) {
                SdkState.registeredCount = jo.getJSONObject("data").getInt("count");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
