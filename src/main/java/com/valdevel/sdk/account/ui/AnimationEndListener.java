/*
 * Waits for a page-switch animation to end, then posts an AnimationEndTask to AccountHost's UI
 * handler. That task hides target and makes current the page stored as nextView's tag.
 */
package com.valdevel.sdk.account.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.valdevel.sdk.account.AccountHost;

class AnimationEndListener implements Animation.AnimationListener {
    final PageManager owner;
    final View target;
    final View nextView;

    AnimationEndListener(PageManager owner, View target, View nextView) {
        this.owner = owner;
        this.target = target;
        this.nextView = nextView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // With no UI handler the task is never posted, so target stays visible and the current
        // page does not change.
        if (AccountHost.getInstance().getUiHandler() == null)
            return;
        Handler uiHandler = AccountHost.getInstance().getUiHandler();
        uiHandler.post(new AnimationEndTask(this));
    }
}
