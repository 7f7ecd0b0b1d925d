// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;

import android.content.Context;
import android.widget.ArrayAdapter;
import java.util.List;

class AnnouncementAdapter extends ArrayAdapter {
    AnnouncementAdapter(Context c, int layout, List items) { super(c, layout, items); }
}
