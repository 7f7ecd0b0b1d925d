// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;


class AnnouncementItem {
    String getTitle() { return null; }
    String getContent() { return null; }
    String getImagePath() { return null; }
    void setStyle(String s) {}
    void setTextColor(String s) {}
}
