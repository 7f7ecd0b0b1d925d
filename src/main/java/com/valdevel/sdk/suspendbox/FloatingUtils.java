/*
 * Expands the box through BoxController, and only after BoxPanel.init has set panelView; the
 * context argument is not used.
 */
package com.valdevel.sdk.suspendbox;

import android.content.Context;

/**
 * Opens the box's panel (account message 7); nothing happens while no box has been shown.
 */
public class FloatingUtils {
    public static void open(Context context) {
        if (BoxPanel.panelView != null) {
            BoxController.getController().expand();
        }
    }
}
