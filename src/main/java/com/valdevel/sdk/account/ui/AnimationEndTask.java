/*
 * Finishes a page switch: it hides the old view, calls onShown on the FormPage stored as
 * nextView's tag, and makes that page current. Although it extends Thread, AnimationEndListener
 * posts it to a Handler, so run executes on that handler's thread.
 */
package com.valdevel.sdk.account.ui;

import android.view.View;

import com.valdevel.sdk.account.view.FormPage;

class AnimationEndTask extends Thread {
    final AnimationEndListener listener;

    AnimationEndTask(AnimationEndListener listener) {
        this.listener = listener;
    }

    public void run() {

        listener.target.setVisibility(View.GONE);
        FormPage targetPage = (FormPage) listener.nextView.getTag();
        targetPage.onShown();
        PageManager.makeCurrent(listener.owner, targetPage);
    }
}
