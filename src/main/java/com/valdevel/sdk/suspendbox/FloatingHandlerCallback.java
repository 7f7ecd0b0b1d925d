// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;

import android.os.Handler;
import android.os.Message;

class FloatingHandlerCallback implements Handler.Callback {
    public boolean handleMessage(Message m) { return false; }
}
