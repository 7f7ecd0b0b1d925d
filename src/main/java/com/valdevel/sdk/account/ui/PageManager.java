// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account.ui;

import android.view.View;
import com.valdevel.sdk.account.view.FormPage;

class PageManager {
    boolean animating;
    static PageManager getInstance() { return null; }
    static void access$2900(PageManager owner, FormPage page) {}
    void showLoading(String text) {}
    boolean isBusy() { return animating; }
    void switchPage(View from, View to, boolean animate, boolean back) {}
    void showPage(FormPage page) {}
}
