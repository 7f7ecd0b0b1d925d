/*
 * Marks the count request as done, stops RegisterManager's polling timer once the config request
 * is done too, then stores any count the answer carries.
 */
package com.valdevel.sdk.account;

import android.util.Log;

import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

/** Handles the answer to registerNumber: the count of usernames registered from this device. */
final class RegisteredCountCallback extends TrackedRequest {
    /** A failed request leaves apiReady false, so the polling timer keeps retrying. */
    @Override
    public void onFailure(final HttpException exception, String message) {
        super.onFailure(exception, message);
        Log.d("registered_count_api", "请求失败" + message);
    }

    @Override
    public void onSuccess(final ResponseInfo responseInfo) {
        super.onSuccess(responseInfo);
        // As in RegisterConfigCallback, any response counts toward stopping the timer.
        RegisterManager.apiReady = true;
        // The timer stops only when both flags hold; while the config answer is missing, the next
        // tick asks for the config alone.
        if (RegisterManager.configReady && RegisterManager.apiReady) {
            RegisterManager.stopTimer();
        }
        AddNumberCallback.storeCount("registered_count_api", responseInfo);
    }
}
