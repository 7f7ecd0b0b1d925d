// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;

import android.content.Context;

class BoxController {
    static String packagePrefix = "";
    static String className = "";
    static int posX, posY;
    static boolean isInitialized, isExpanded, isSnapping;
    boolean isDragEnabled, isNarrowing;
    Context context;
    static BoxController getController() { return null; }
    static String getTopActivityName() { return ""; }
    void init(Context c) {}
    void start() {}
    void collapse() {}
    void expand() {}
    void attachListeners() {}
    void moveTo(int x, int y) {}
    void showBox() {}
    void onConfigurationChanged() {}
}
