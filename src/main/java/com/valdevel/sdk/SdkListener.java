/*
 * Implemented by the game; the SDK calls one of its two methods to report a call's result.
 */
package com.valdevel.sdk;

import android.os.Bundle;

/**
 * 回调接口 that a game hands in: one success with the job's payload (may be null), one failure.
 */
public interface SdkListener {
    void onSuccess(Bundle data);

    void onFail(int code, String message);
}
