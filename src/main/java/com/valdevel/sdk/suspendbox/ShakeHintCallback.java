/*
 * When the shake dialog reports a shake, dragging is turned back on, the dialog is dismissed and
 * the controller shows the box again.
 */
package com.valdevel.sdk.suspendbox;

class ShakeHintCallback implements ShakeDialog.Callback {
    private final ShakeHintTask parentTask;
    private final ShakeDialog dialog;

    ShakeHintCallback(ShakeHintTask parentTask, ShakeDialog dialog) {
        this.parentTask = parentTask;
        this.dialog = dialog;
    }

    @Override
    public void onShakeDone() {
        parentTask.controller.isDragEnabled = true;
        dialog.dismiss();
        parentTask.controller.showBox();
    }
}
