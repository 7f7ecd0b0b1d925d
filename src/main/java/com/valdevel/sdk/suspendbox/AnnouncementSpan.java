// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;

import com.valdevel.xutils.b.b;
import com.valdevel.xutils.c.a.d;
import com.valdevel.xutils.c.f;

class AnnouncementSpan extends d {
    AnnouncementSpan(AnnouncementView v) {}
    public void a(b ex, String msg) {}
    public void a(f r) {}
}
