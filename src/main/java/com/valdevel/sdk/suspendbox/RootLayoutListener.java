// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    RootLayoutListener(ViewGroup root) {}
    public void onGlobalLayout() {}
}
