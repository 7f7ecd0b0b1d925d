/*
 * Reads and writes channel data in one private SharedPreferences file named by
 * SdkConstants.channelPrefsFile: the channel id, the raw channel id, channel info and the app
 * modify time. Both string getters turn blank or "null" values into "". saveChannelId always
 * records the raw id but fills the channel id only while it is still empty, so the first valid
 * channel stays until setChannelId overwrites it. Writes use apply(), which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.valdevel.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 渠道信息保存工具类，使用SharedPreferences保存
 */
public class ChannelPrefs {

    public static String getChannelId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE);
        String channelId = sp.getString(SdkConstants.channelIdKey, "");
        // A value that is empty after trimming, or equals "null" in any letter case, comes back as
        // "". For example "  " and "NULL" both return "".
        if (channelId.trim().length() <= 0 || channelId.equalsIgnoreCase("null")) {
            channelId = "";
        }
        return channelId;
    }

    public static void setChannelId(Context ctx, String channelId) {
        ctx.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE).edit()
                .putString(SdkConstants.channelIdKey, channelId).apply();
    }

    public static long getAppModifyTime(Context ctx) {
        // Returns -1 when no time has been stored.
        return ctx.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE)
                .getLong(SdkConstants.appModifyTimeKey, -1);
    }

    public static void setAppModifyTime(Context ctx, long appTime) {
        ctx.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE).edit()
                .putLong(SdkConstants.appModifyTimeKey, appTime).apply();
    }

    public static String getChannelInfo(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE);
        String infoStr = sp.getString(SdkConstants.channelInfoKey, "");
        // This uses the same normalisation as getChannelId: blank or "null" text gives "".
        if (infoStr.trim().length() <= 0 || infoStr.equalsIgnoreCase("null")) {
            infoStr = "";
        }
        return infoStr;
    }

    public static void setChannelInfo(Context ctx, String infoStr) {
        ctx.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE).edit()
                .putString(SdkConstants.channelInfoKey, infoStr).apply();
    }

    /**
     * The raw key is written on every valid save, unlike the channel id key.
     */
    private static void saveRawChannelId(Context ctx, String channelId) {
        ctx.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE).edit()
                .putString(SdkConstants.channelIdRawKey, channelId).apply();
    }

    /**
     * A null context, or a channelId that is empty or "null", makes this return without writing
     * anything.
     */
    public static void saveChannelId(Context context, String channelId){
        if(context == null){
            return;
        }
        if (!TextUtils.isEmpty(channelId) && !"null".equalsIgnoreCase(channelId)) {
            saveRawChannelId(context, channelId);
            // For example, saving "a" and then "b" leaves the raw id "b" and the channel id "a".
            if (TextUtils.isEmpty(ChannelPrefs.getChannelId(context))) {
                ChannelPrefs.setChannelId(context, channelId);
            }
        }
    }
}
