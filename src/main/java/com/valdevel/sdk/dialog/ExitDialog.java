/*
 * Shows a confirm dialog over the given activity. Only the positive button reaches the listener;
 * the negative button has no handler and just dismisses.
 */
package com.valdevel.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valdevel.sdk.SdkListener;

/**
 * 退出确认框: "退出" answers the listener's onSuccess (the game then quits); "取消" only closes it.
 */
public class ExitDialog {

    public static void show(Activity a, final SdkListener listener) {
        new AlertDialog.Builder(a)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onSuccess receives null here, so the listener must not read the bundle
                        // on exit.
                        listener.onSuccess(null);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
