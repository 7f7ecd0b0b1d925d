/*
 * When run, reads the FormPage stored as view's tag and makes it the owner's current page through
 * PageManager.makeCurrent; the tag must be a FormPage or the cast fails.
 */
package com.valdevel.sdk.account.ui;

import android.view.View;

import com.valdevel.sdk.account.view.FormPage;

class ViewTagThread extends Thread {
    final PageManager owner;
    final View view;

    ViewTagThread(PageManager owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public void run() {
        FormPage targetPage = (FormPage) view.getTag();
        PageManager.makeCurrent(owner, targetPage);
    }
}
