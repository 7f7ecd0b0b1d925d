package com.valdevel.sdk.suspendbox;

import android.view.View;

class BoxClickListener implements View.OnClickListener {
    private final BoxController controller;

    BoxClickListener(BoxController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.collapse();
        // Checked after collapse(), so it sees whatever state collapse leaves.
        if (BoxController.isExpanded) {
            controller.expand();
        }
    }
}
