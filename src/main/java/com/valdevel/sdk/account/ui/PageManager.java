/*
 * Keeps one page of the account dialog visible in the shared container and records it in
 * AccountHost.currentPage. showPage links the new page back to the old one and calls switchPage.
 * switchPage adds the view to the container if needed, then either hides the other pages at once
 * or slides the old page out and the new one in over 300 ms. It raises animating, and hands the
 * end of the switch to ViewTagThread when there is no slide or to AnimationEndListener after the
 * slide-out. A clickable loading TextView can cover the container, and every switch hides it.
 */
package com.valdevel.sdk.account.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.account.view.FormPage;

/** Shows the dialog's pages in its container, sliding from one to the next, and the loading cover. */
class PageManager {
    private static final PageManager instance = new PageManager();
    /** True from a page switch until the new page is current and focused (FocusThread). */
    boolean animating;
    private TextView loading;

    static PageManager getInstance() {
        return instance;
    }

    /** Makes the shown page the current one and focuses it. */
    static void makeCurrent(PageManager owner, FormPage page) {
        // Focus is posted to the UI handler, so it runs after the current message has finished
        // rather than inside it.
        AccountHost.getInstance().currentPage = page;
        AccountHost.getInstance().getUiHandler().post(new FocusThread(owner, page));
    }

    /** Covers the page with a prompt, which keeps taps off it until the next page or an error clears it. */
    void showLoading(String text) {
        FrameLayout container = AccountHost.getInstance().getContainer();
        // Recreated if never made or if the container has changed; the old cover stays in its old
        // container.
        if (loading == null || loading.getParent() != container) {
            loading = new TextView(container.getContext());
            loading.setGravity(Gravity.CENTER);
            // Translucent white, with alpha 0xCC, which is 204/255, about 80% opaque.
            loading.setBackgroundColor(0xCCFFFFFF);
            // Clickable, so taps are consumed by the cover and never reach the page below.
            loading.setClickable(true);
            container.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        loading.setText(text);
        loading.setVisibility(View.VISIBLE);
        // Pages added later would otherwise draw over the cover.
        loading.bringToFront();
    }

    void hideLoading() {
        if (loading != null) loading.setVisibility(View.GONE);
    }

    boolean isBusy() {
        return animating;
    }

    /** Shows a page after the current one; back returns to the current one. */
    void showPage(FormPage page) {
        AccountHost host = AccountHost.getInstance();
        FormPage from = host.currentPage;
        // Showing the current page again only drops the loading cover, and previousPage is not
        // overwritten, so a page never points back to itself.
        if (from == page) {
            hideLoading();
            return;
        }
        // previousPage is read from currentPage before it changes; for the first page from is
        // null, so back has nowhere to go.
        page.previousPage = from;
        host.currentPage = page;
        // With no previous page, from is null, so the first page appears without a slide.
        switchPage(from == null ? null : from.getView(), page.getView(), true, false);
    }

    /** Slides from one page's view to another's (backwards when back); with no page to go to, nothing changes. */
    void switchPage(View from, View to, boolean animate, boolean back) {
        hideLoading();
        if (to == null) return;
        FrameLayout container = AccountHost.getInstance().getContainer();
        // A view still attached to another parent is removed first, since Android refuses to add a
        // view that already has a parent.
        if (to.getParent() != container) {
            if (to.getParent() != null) ((ViewGroup) to.getParent()).removeView(to);
            container.addView(to, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        to.setVisibility(View.VISIBLE);
        // Set on the instant path too; the flag is only lowered by the runnable or listener that
        // ends the switch.
        animating = true;
        if (from == null || !animate) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // Only views tagged with a FormPage are hidden, so the loading cover and any other
                // child keep their visibility.
                if (child != to && child.getTag() instanceof FormPage) child.setVisibility(View.GONE);
            }
            AccountHost.getInstance().getUiHandler().post(new ViewTagThread(this, to));
            return;
        }
        ((FormPage) from.getTag()).setActive(false);
        // Going forward, side is 1: the old page moves from 0 to -1 (out to the left) and the new
        // one from 1 to 0 (in from the right). Going back, both directions flip.
        float side = back ? -1 : 1;
        Animation out = slide(0, -side);
        out.setAnimationListener(new AnimationEndListener(this, from, to));
        from.startAnimation(out);
        to.startAnimation(slide(side, 0));
    }

    private static Animation slide(float fromX, float toX) {
        // RELATIVE_TO_PARENT makes 1 mean one container width; the vertical position stays fixed
        // at 0.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        slide.setDuration(300);
        return slide;
    }
}
