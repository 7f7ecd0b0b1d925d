/*
 * When run, posts message code 2 with the text "Success" to FloatingService.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.suspendbox.FloatingService;

class SuccessTask implements Runnable {
    final AccountHost host;

    SuccessTask(AccountHost host) {
        this.host = host;
    }
    @Override
    public final void run() {
        FloatingService.postMessage(2, "Success");
    }
}
