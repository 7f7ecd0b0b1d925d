// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account;

import android.content.Context;
import java.util.TimerTask;

class RegisterPollTask extends TimerTask {
    RegisterPollTask(Context c, String clientId) {}
    public void run() {}
}
