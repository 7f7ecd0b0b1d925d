/*
 * Every line goes out under one fixed tag; a caller's tag becomes a message prefix. The two log
 * overloads print at info level with no condition.
 */
package com.valdevel.sdk.utils;

import android.util.Log;

import com.valdevel.sdk.SdkState;

/**
 * 日志工具. info and error print when asked to, or always in debug mode; debug only in debug mode.
 */
public class Logger {
    private static final String TAG = "ValdeVelSDK";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // log("UiHelper", "no image") prints "UiHelper: no image".
        Log.i(TAG, tag + ": " + msg);
    }

    public static void debug(String tag, String msg) {
        if (SdkState.isDebugMode) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void info(String msg, boolean show) {
        if (show || SdkState.isDebugMode) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg, boolean show) {
        if (show || SdkState.isDebugMode) {
            Log.e(TAG, msg);
        }
    }
}
