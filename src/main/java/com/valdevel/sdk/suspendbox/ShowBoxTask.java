/*
 * Runnable that makes the floating box image visible again; since it changes a view, it must run
 * on the UI thread.
 */
package com.valdevel.sdk.suspendbox;

import android.view.View;

class ShowBoxTask implements Runnable {
    private final BoxController controller;

    ShowBoxTask(BoxController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        FloatingService.boxImage.setVisibility(View.VISIBLE);
    }
}
