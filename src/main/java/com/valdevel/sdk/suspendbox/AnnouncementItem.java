/*
 * Holds one notice. Title, content and image URL are fixed at creation; style and textColor are
 * set later and read directly by the adapter and the drawer.
 */
package com.valdevel.sdk.suspendbox;

/**
 * One notice: title, content (links written @@@text###target%%%), image URL, and the list style
 * and text colour its title is drawn with.
 */
class AnnouncementItem {
    private final String title;
    private final String content;
    private final String imagePath;
    /**
     * Package-visible, so the adapter and drawer read it as a field. The drawer looks for a name
     * ending in "_selected".
     */
    String style;
    String textColor;

    AnnouncementItem(String title, String content, String imagePath) {
        this.title = title;
        this.content = content;
        this.imagePath = imagePath;
    }

    String getTitle() {
        return title;
    }

    String getContent() {
        return content;
    }

    String getImagePath() {
        return imagePath;
    }

    void setStyle(String style) {
        this.style = style;
    }

    void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
