/*
 * Parses the notice list answer and appends one AnnouncementItem per entry to announcementItems.
 * It then clicks the first row of announcementList, so the list's own click handling shows that
 * notice. Errors and codes other than "100" are only logged, and the list is left as it was.
 */
package com.valdevel.sdk.suspendbox;

import com.valdevel.sdk.utils.Logger;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The notice request's answer ({"code":"100","data":{"list":[{title, content, image}]}}): fills
 * announcementItems, then selects the first notice as a tap would, which shows it.
 */
class AnnouncementSpan extends RequestCallBack {
    private final AnnouncementView announcement;

    AnnouncementSpan(AnnouncementView announcement) {
        this.announcement = announcement;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        try {
            JSONObject answer = new JSONObject((String) response.result);
            if (!"100".equals(answer.optString("code"))) {
                Logger.log("AnnouncementSpan", "no notices: " + answer.optString("msg"));
                return;
            }
            JSONArray list = answer.getJSONObject("data").getJSONArray("list");
            // Items are appended to any already there. Fields missing from an entry become ""
            // through optString.
            for (int i = 0; i < list.length(); i++) {
                JSONObject notice = list.getJSONObject(i);
                announcement.announcementItems.add(new AnnouncementItem(notice.optString("title"), notice.optString("content"), notice.optString("image")));
            }
        } catch (Exception e) {
            Logger.log("AnnouncementSpan", "bad notice answer: " + e);
            // A parse error partway keeps the items already added but skips the click.
            return;
        }
        if (!announcement.announcementItems.isEmpty()) {
            // performItemClick at position 0 runs the list's item click listener as a tap on the
            // first row would, with no view and id 0.
            announcement.announcementList.performItemClick(null, 0, 0);
        }
    }

    @Override
    public void onFailure(HttpException error, String message) {
        Logger.log("AnnouncementSpan", "notice request failed: " + message);
    }
}
