// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;

import android.text.style.ClickableSpan;
import android.view.View;

class AnnouncementSpanClick extends ClickableSpan {
    AnnouncementSpanClick(AnnouncementView v, int index) {}
    public void onClick(View w) {}
}
