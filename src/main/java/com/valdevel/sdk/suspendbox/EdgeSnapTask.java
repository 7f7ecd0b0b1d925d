package com.valdevel.sdk.suspendbox;

/**
 * Acts only on the host activity with dragging enabled. It dims the box and pushes it half of
 * boxSize past the edge it touches, with x checked first. For boxSize 150 the new x is
 * -75.
 */
class EdgeSnapTask implements Runnable {
    private final BoxController controller;

    EdgeSnapTask(BoxController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (BoxController.getTopActivityName().equals(BoxController.packagePrefix + BoxController.className) && controller.isDragEnabled) {
            BoxController.isSnapping = true;
            FloatingService.boxImage.setAlpha(FloatingService.narrowAlpha);
            if (BoxController.posX == 0) {
                controller.moveTo(BoxController.posX - FloatingService.boxSize / 2, BoxController.posY);
            } else if (BoxController.posY == 0) {
                controller.moveTo(BoxController.posX, BoxController.posY - FloatingService.boxSize / 2);
            }
        }
    }
}
