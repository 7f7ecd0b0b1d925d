/*
 * Callback for a notice image download to localPath. Success starts an AnnouncementDrawer thread;
 * failure logs, deletes the file and shows no image.
 */
package com.valdevel.sdk.suspendbox;

import com.valdevel.sdk.utils.Logger;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * The image download's answer: once the image is on disk the drawer shows it, if its notice is
 * still the selected one; a failure drops what was written and hides the image area.
 */
class AnnouncementLink extends RequestCallBack {
    private final AnnouncementView announcement;
    private final String localPath;
    private final String imagePath;

    AnnouncementLink(AnnouncementView announcement, String localPath, String imagePath) {
        this.announcement = announcement;
        this.localPath = localPath;
        this.imagePath = imagePath;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // A new thread is used because the drawer sleeps while waiting for the image area's size.
        // It shows the image of whichever notice is selected, not necessarily this download's.
        new Thread(new AnnouncementDrawer(announcement)).start();
    }

    @Override
    public void onFailure(HttpException error, String message) {
        Logger.log("AnnouncementLink", "no image " + imagePath + ": " + message);
        // Removes anything partly written, so no partial file stays at localPath.
        new File(localPath).delete();
        announcement.showImage(null);
    }
}
