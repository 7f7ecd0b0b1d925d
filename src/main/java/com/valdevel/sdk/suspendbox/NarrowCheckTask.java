/*
 * Polls every 500 ms until the box has rested near the left or top edge while the host activity is
 * on top, then calls controller.showBox. isNarrowing stays true while it runs.
 */
package com.valdevel.sdk.suspendbox;

import com.valdevel.sdk.utils.Logger;

class NarrowCheckTask implements Runnable {
    private final BoxController controller;
    private final int checkCount;

    NarrowCheckTask(BoxController controller, int checkCount) {
        this.controller = controller;
        this.checkCount = checkCount;
    }

    @Override
    public void run() {
        controller.isNarrowing = true;
        int count = 1;
        try {
            // count starts at 1 and drops to 0 after any poll away from the edge, so with
            // checkCount 6 the first pass needs five near-edge polls, about 2.5 s; a negative x
            // ends the wait at once.
            while (count < checkCount) {
                Thread.sleep(500);
                int x = (int) FloatingService.boxImage.getX();
                int y = (int) FloatingService.boxImage.getY();
                // 悬浮窗停在边缘附近时累计计数
                if (BoxController.getTopActivityName().equals(BoxController.packagePrefix+BoxController.className) && ((x < 50 && x >= 0) || (y < 50 && y >= 0))) {
                    count++;
                    continue;
                }
                if (x < 0) {
                    count = checkCount;
                    continue;
                }
                count = 0;
            }
            Logger.info("execute showBoxNarrow", false);
            controller.showBox();
        } catch (Exception e) {
            Logger.error("checkBoxNarrow error ,e = " + e.toString(), true);
        }
        controller.isNarrowing = false;
    }

}
