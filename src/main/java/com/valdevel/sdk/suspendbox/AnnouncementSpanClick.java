/*
 * Click handler for one link in a notice's text. index picks the target in announcement.linkTexts,
 * which is opened with a VIEW intent from the announcement's activity.
 */
package com.valdevel.sdk.suspendbox;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tapped link opens its target, linkTexts.get(index).
 */
class AnnouncementSpanClick extends ClickableSpan {
    private final AnnouncementView announcement;
    private final int index;

    AnnouncementSpanClick(AnnouncementView announcement, int index) {
        this.announcement = announcement;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        announcement.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) announcement.linkTexts.get(index))));
    }
}
