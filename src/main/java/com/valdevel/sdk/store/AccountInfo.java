/*
 * Holds one account's string fields and maps them to and from JSON under the same key names, so
 * toJson output read back by fromJson gives the same values.
 */
package com.valdevel.sdk.store;

import org.json.JSONException;
import org.json.JSONObject;

/** 账号信息（当前账号 / 已保存账号列表） */
public class AccountInfo {
    public String suid, username, autoStr, accessToken, isTempAccount, timestamp;

    public static AccountInfo fromJson(JSONObject o) throws JSONException {
        AccountInfo info = new AccountInfo();
        info.suid = o.optString("suid");
        info.username = o.optString("username");
        info.autoStr = o.optString("autoStr");
        info.accessToken = o.optString("accessToken");
        info.isTempAccount = o.optString("isTempAccount");
        info.timestamp = o.optString("timestamp");
        return info;
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            // JSONObject.put with a null value leaves the key out, so a null field reads back
            // through fromJson as "", since optString gives "" for a missing key.
            o.put("suid", suid).put("username", username).put("autoStr", autoStr)
                    .put("accessToken", accessToken).put("isTempAccount", isTempAccount)
                    .put("timestamp", timestamp);
        } catch (JSONException e) {
            // keys are never null
        }
        return o;
    }
}
