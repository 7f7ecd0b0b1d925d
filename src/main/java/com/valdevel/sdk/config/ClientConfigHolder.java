/*
 * Holds one instance per application context with the game's client id and key, a persistent
 * device id, and the screen size in pixels. The constructor and refresh read the device id and the
 * display metrics. commonParams puts client_id, device, channel and sdk_version in a fixed order.
 * appendTo adds these as query parameters to a request, and getQueryParams turns them into a
 * URL-encoded query string.
 */
package com.valdevel.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.valdevel.sdk.ChannelPrefs;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 客户端配置: the ids the game gave, the device and screen, and the common request parameters.
 */
public class ClientConfigHolder {
    private static ClientConfigHolder instance;

    private final Context context;
    public String clientId = "";
    public String clientKey = "";
    public String deviceId;
    public int width;
    public int height;

    private ClientConfigHolder(Context context) {
        // The application context is kept and compared in getInstance, so passing different
        // activities of one app reuses the same holder.
        this.context = context.getApplicationContext();
        refresh();
    }

    /** One holder for the application the context belongs to. */
    public static synchronized ClientConfigHolder getInstance(Context context) {
        // A different application context replaces the holder, and the new one starts with
        // clientId and clientKey empty again.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ClientConfigHolder(context);
        }
        return instance;
    }

    /** Reads again what depends on the device and its permissions. */
    public void refresh() {
        deviceId = getDeviceId(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        // Pixels at the time of the last refresh, so they follow the orientation at that time.
        height = dm.heightPixels;
    }

    /** A random id made on first use and kept in the device prefs file. */
    public String getDeviceId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(SdkConstants.devicePrefsFile, Context.MODE_PRIVATE);
        String id = sp.getString(SdkConstants.deviceIdKey, "");
        // A missing key reads as the default, so the first call makes and saves an id and later
        // calls return the saved one.
        if (id.length() == 0) {
            // The 36-character UUID loses its 4 dashes, giving 32 hex characters; apply saves in
            // the background and returns at once.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(SdkConstants.deviceIdKey, id).apply();
        }
        return id;
    }

    private Map<String, String> commonParams() {
        // LinkedHashMap keeps insertion order, so appendTo and getQueryParams always list the
        // parameters in the same order.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("client_id", clientId);
        params.put("device", deviceId);
        params.put("channel", ChannelPrefs.getChannelId(context));
        params.put("sdk_version", ValdeVelSDK.VERSION);
        return params;
    }

    /** Adds the common parameters to a request. */
    public void appendTo(RequestParams request) {
        for (Map.Entry<String, String> param : commonParams().entrySet()) {
            request.addQueryStringParameter(param.getKey(), param.getValue());
        }
    }

    public String getQueryParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : commonParams().entrySet()) {
                if (sb.length() > 0) sb.append('&');
                // Keys are added as they are and values are URL-encoded, so a value "a b" becomes
                // "a+b".
                sb.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // Every Java platform must support UTF-8, so this is not expected to happen; it is
            // rethrown as an unchecked exception.
            throw new IllegalStateException(ex);
        }
        return sb.toString();
    }

    public static String getStorageState() {
        // Returns Android's external storage state string, such as Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState();
    }
}
