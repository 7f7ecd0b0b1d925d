/*
 * Builds and shows at once an alert with the message and a single 确定 button, whose null listener
 * just lets the dialog close.
 */
package com.valdevel.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;

/** 提示框: a message with one button to close it. */
public class DialogUtils {
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
