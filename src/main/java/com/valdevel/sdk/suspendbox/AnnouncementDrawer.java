/*
 * Runs on a worker thread started after an image download. It polls the image area's height every
 * 50 ms, then on the main looper shows the image of each notice whose style ends in "_selected".
 */
package com.valdevel.sdk.suspendbox;

import android.os.Handler;
import android.os.Looper;

/**
 * Waits (up to 5 s) until the image area has its size, then shows the selected notice's cached
 * image on the main looper.
 */
class AnnouncementDrawer implements Runnable {
    private final AnnouncementView announcement;

    AnnouncementDrawer(AnnouncementView announcement) {
        this.announcement = announcement;
    }

    @Override
    public void run() {
        try {
            // 100 polls of 50 ms cap the wait at about 5 s; after that the image is shown anyway.
            for (int i = 0; i < 100 && announcement.contentImageLayout.getHeight() == 0; i++) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            // If interrupted, nothing is shown.
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Object o : announcement.announcementItems) {
                    AnnouncementItem item = (AnnouncementItem) o;
                    if (item.style.endsWith("_selected")) {
                        announcement.showImage(item.getImagePath());
                    }
                }
            }
        });
    }
}
