/*
 * Timer job that, on every tick, re-sends whichever of RegisterManager's two requests is not yet
 * marked ready.
 */
package com.valdevel.sdk.account;

import android.content.Context;

import java.util.TimerTask;

/** Each run asks again for whichever answer (game config, the device's count) has not arrived. */
class RegisterPollTask extends TimerTask {
    private final Context context;
    private final String clientId;

    RegisterPollTask(Context context, String clientId) {
        this.context = context;
        this.clientId = clientId;
    }

    @Override
    public void run() {
        // The flags are read fresh on each run, so a request marked ready between runs is not sent
        // again.
        if (!RegisterManager.configReady) {
            RegisterManager.fetchClientConfig(context, clientId);
        }
        if (!RegisterManager.apiReady) {
            RegisterManager.reportRegisteredCount(context, clientId);
        }
    }
}
