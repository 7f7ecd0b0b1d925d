/*
 * Checks for a newer SDK version with one POST to the version path, with VERSION and the client
 * config as query parameters. Only a JSON reply with code "100" and data holding version and url
 * is read, and that version must compare greater than VERSION. Then a download dialog is shown and
 * the listener gets onSuccess with both values. Every other path ends in exactly one onFail:
 * network error, no newer version, or unreadable reply.
 */
package com.valdevel.sdk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK更新检查: asks the server for the latest version; a newer one than ValdeVelSDK.VERSION is
 * offered for download and answered with onSuccess("version", "url"), else onFail(UPDATE_*).
 */
public class UpdateChecker {
    private static final UpdateChecker instance = new UpdateChecker();

    public static UpdateChecker getInstance() {
        return instance;
    }

    public void checkUpdate(final Activity activity, final SdkListener listener) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("version", ValdeVelSDK.VERSION);
        // The holder's values join VERSION in the same query; ServicesTest expects client_id among
        // them.
        ClientConfigHolder.getInstance(activity).appendTo(params);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, SdkConstants.apiHttpsUrl + SdkConstants.versionInfoPath, params, new TrackedRequest() {
            @Override
            public void onFailure(HttpException ex, String msg) {
                // Each callback first runs TrackedRequest's own handler, then logs, then answers
                // the listener once.
                super.onFailure(ex, msg);
                logFailure("update", ex, msg);
                listener.onFail(ValdeVelSDK.UPDATE_NET_ERROR, msg);
            }

            @Override
            public void onSuccess(ResponseInfo result) {
                super.onSuccess(result);
                logResult("update", result);
                String version, url;
                try {
                    // A reply that is not JSON, such as an HTML page, throws here and ends as
                    // UPDATE_CHECK_VERSION_FAILURE.
                    JSONObject jo = new JSONObject((String) result.result);
                    // Any other code is turned into a JSONException carrying the server's msg, so
                    // it takes the same failure path as a malformed reply.
                    if (!"100".equals(jo.optString("code"))) {
                        throw new JSONException(jo.optString("msg"));
                    }
                    JSONObject data = jo.getJSONObject("data");
                    version = data.getString("version");
                    url = data.getString("url");
                    // Equal counts as not new: "1.2" against "1.2.0" compares as 0 and answers
                    // UPDATE_NO_NEW_VERSION.
                    if (compare(version, ValdeVelSDK.VERSION) <= 0) {
                        listener.onFail(ValdeVelSDK.UPDATE_NO_NEW_VERSION, "已是最新版本");
                        return;
                    }
                } catch (JSONException | NumberFormatException ex) {
                    listener.onFail(ValdeVelSDK.UPDATE_CHECK_VERSION_FAILURE, "版本信息读取失败: " + ex.getMessage());
                    return;
                }
                // The dialog is shown and the listener answered straight away; the answer does not
                // wait for the user's choice.
                offer(activity, version, url);
                Bundle answer = new Bundle();
                answer.putString("version", version);
                answer.putString("url", url);
                listener.onSuccess(answer);
            }
        });
    }

    /** 提示下载新版本，确认后交给系统打开下载地址 */
    private static void offer(final Activity activity, String version, final String url) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version)
                .setMessage("是否下载新版本？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        // Hands the URL to whatever app handles ACTION_VIEW for it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    private static int compare(String x, String y) {
        // The regex escapes the dot so the split is on literal dots.
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // compare("1.10", "1.9.5"): part 0 gives 1-1=0, part 1 gives 10-9=1, so 1.10 is newer.
            // A missing part is taken as 0.
            int d = (i < a.length ? Integer.parseInt(a[i]) : 0) - (i < b.length ? Integer.parseInt(b[i]) : 0);
            // The first differing part decides; the sign is what callers read, and the size is
            // that part's difference.
            if (d != 0) return d;
        }
        return 0;
    }
}
