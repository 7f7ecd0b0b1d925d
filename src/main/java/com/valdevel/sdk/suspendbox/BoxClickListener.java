package com.valdevel.sdk.suspendbox;

import android.view.View;

class BoxClickListener implements View.OnClickListener {
    private final BoxController controller;

    BoxClickListener(BoxController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        boolean wasExpanded = BoxController.isExpanded;
        controller.collapse();
        // Checked against the state before collapse(): a closed panel opens, an open one stays closed.
        if (!wasExpanded) {
            controller.expand();
        }
    }
}
