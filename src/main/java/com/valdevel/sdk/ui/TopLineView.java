// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.ui;

import android.content.Context;
import android.view.View;

public class TopLineView extends View {
    public TopLineView(Context c) { super(c); }
    public void setRadius(int r) {}
    public void setLineColor(int c) {}
}
