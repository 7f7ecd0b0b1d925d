/*
 * A global layout listener on the view given at construction: on every layout pass it recomputes
 * FloatingService.keyboardShown through FloatingService.isKeyboardVisible.
 */
package com.valdevel.sdk.suspendbox;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps FloatingService.keyboardShown in step with the game window's layout.
 */
class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ViewGroup rootView;

    RootLayoutListener(ViewGroup rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        FloatingService.keyboardShown = FloatingService.isKeyboardVisible(rootView);
    }
}
