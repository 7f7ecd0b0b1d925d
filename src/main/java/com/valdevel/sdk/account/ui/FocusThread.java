/*
 * When run, focuses the username field if the page is a LoginFormView, then clears the owner's
 * animating flag in every case.
 */
package com.valdevel.sdk.account.ui;

import com.valdevel.sdk.account.view.FormPage;
import com.valdevel.sdk.account.view.LoginFormView;

class FocusThread extends Thread {
    final PageManager owner;
    final FormPage page;

    FocusThread(PageManager owner, FormPage page) {
        this.owner = owner;
        this.page = page;
    }

    public void run() {
        if (page instanceof LoginFormView)
            ((LoginFormView) page).usernameField.editText.requestFocus();
        owner.animating = false;
    }
}
