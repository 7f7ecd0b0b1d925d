/*
 * Fades the box to alpha 1 of 255, shows a toast asking the user to shake the device to bring it
 * back, turns dragging off and gives a new ShakeDialog a ShakeHintCallback.
 */
package com.valdevel.sdk.suspendbox;

import android.widget.Toast;

class ShakeHintTask implements Runnable {
    final BoxController controller;

    ShakeHintTask(BoxController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        FloatingService.boxImage.setAlpha(1);
        Toast.makeText(controller.context, "摇晃一下，就能重新唤出悬浮窗了！", Toast.LENGTH_LONG).show();
        controller.isDragEnabled = false;
        
        ShakeDialog dialog = new ShakeDialog(controller.context);
        dialog.setCallback(new ShakeHintCallback(this, dialog));

    }
}
