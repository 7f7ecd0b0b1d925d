/*
 * Runnable that hides the floating box image with GONE; since it changes a view, it must run on
 * the UI thread.
 */
package com.valdevel.sdk.suspendbox;

import android.view.View;

class HideBoxTask implements Runnable {
    private final BoxController controller;

    HideBoxTask(BoxController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        FloatingService.boxImage.setVisibility(View.GONE);
    }
}
