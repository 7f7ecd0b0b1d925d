// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.store;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
    public String suid, username, autoStr, accessToken, isTempAccount, timestamp;
    public static AccountInfo fromJson(JSONObject o) throws JSONException { return null; }
    public JSONObject toJson() { return null; }
}
