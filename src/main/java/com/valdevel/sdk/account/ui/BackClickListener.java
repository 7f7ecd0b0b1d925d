/*
 * Reports an "onClickBack" event, then asks LoginController to go back one page; the result of
 * goBack is ignored.
 */
package com.valdevel.sdk.account.ui;

import android.view.View;

import com.valdevel.sdk.stats.event.EventReporter;

class BackClickListener implements View.OnClickListener {
    final LoginController controller;
    BackClickListener(LoginController controller) {this.controller = controller;}
    public void onClick(View view) {
        EventReporter.onEvent("onClickBack", false);
        controller.goBack();
    }
}
