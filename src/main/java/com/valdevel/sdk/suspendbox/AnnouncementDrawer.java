// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;


class AnnouncementDrawer implements Runnable {
    AnnouncementDrawer(AnnouncementView v) {}
    public void run() {}
}
