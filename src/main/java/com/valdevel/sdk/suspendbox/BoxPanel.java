// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;

import android.content.Context;
import android.view.View;

class BoxPanel {
    static View panelView;
    static BoxPanel getInstance() { return null; }
    void init(Context c) {}
    void load() {}
}
